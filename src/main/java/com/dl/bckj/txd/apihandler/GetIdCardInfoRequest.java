/*
 * Fetches a user's ID card information from "/apiGetIdCardInfo". getBodyContent sends the
 * constructor's user id as a one-field JSON object. parseResponse returns the reply's "idCardInfo"
 * entry as an IDCardInfo through parseIdCardInfo.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.bean.IDCardInfo;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class GetIdCardInfoRequest extends ApiRequest {
    private static final String TAG = GetIdCardInfoRequest.class.getName();
    private String userId;

    public GetIdCardInfoRequest(String userId) {
        this.userId = userId;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @SuppressWarnings("unchecked")
    protected IDCardInfo parseIdCardInfo(Map<String, Object> response) {
        IDCardInfo idCardInfo = null;
        try {
            String idCardStr = objectMapper.writeValueAsString(response.get("idCardInfo"));
            idCardInfo = objectMapper.readValue(idCardStr, IDCardInfo.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return idCardInfo;
    }

    @Override
    protected Object parseResponse(Map response) throws ApiException {
        return parseIdCardInfo(response);
    }

    @Override
    public String getUrlPath() {
        return "/apiGetIdCardInfo";
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected String getBodyContent() {
        // For userId "u1" this gives {"userId":"u1"}. A serialization failure returns null as the
        // body.
        Map body = new HashMap();
        body.put("userId", userId);
        String json = null;
        try {
            json = objectMapper.writeValueAsString(body);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return json;
    }
}
