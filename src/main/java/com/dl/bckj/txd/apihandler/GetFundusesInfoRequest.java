/*
 * Fetches one user's Funduses record from "/apiGetFundusesInfo". getBodyContent sends the
 * constructor's user id as a one-field JSON object and logs that body. parseResponse returns the
 * reply's "apiFunduses" entry as ApiFunduses through parseFunduses.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.bean.ApiFunduses;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.dl.bckj.txd.util.DebugLog;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class GetFundusesInfoRequest extends ApiRequest {
    private static final String TAG = GetFundusesInfoRequest.class.getName();
    private String userId;
    public GetFundusesInfoRequest(String userId) {
        this.userId = userId;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @SuppressWarnings("unchecked")
    protected ApiFunduses parseFunduses(Map<String, Object> response) {
        String apiFundusesStr = "";
        ApiFunduses apiFunduses = null;
        try {
            apiFundusesStr = objectMapper.writeValueAsString(response.get("apiFunduses"));
            apiFunduses = objectMapper.readValue(apiFundusesStr, ApiFunduses.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs after the try whether parsing succeeded or not, so the whole reply map is logged
        // even when null is returned.
        DebugLog.debug("response : " + response);
        return apiFunduses;
    }

    @Override
    protected Object parseResponse(Map response) throws ApiException {
        return parseFunduses(response);
    }

    @Override
    public String getUrlPath() {
        return "/apiGetFundusesInfo";
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected String getBodyContent() {
        // The body is built by hand from a map. If serialization fails, json is null, the log line
        // shows "null", and null is returned.
        Map body = new HashMap();
        body.put("userId", userId);
        String json = null;
        try {
            json = objectMapper.writeValueAsString(body);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        DebugLog.debug(String.format("%s : %s",TAG, "bodycontent : " + json));
        return json;
    }
}
