/*
 * POSTs {"userId": ...} to /apiGetMoreContactInfo and turns the "apiMoreContact" entry of the
 * response map into a MoreContactinfo. parseResponse is the base-class hook that receives the
 * decoded response map. It delegates to parseContactInfo, which writes the entry back to JSON and
 * reads it in again as the bean.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.bean.MoreContactinfo;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class GetMoreContactInfoApi extends ApiRequest {

    private static final String TAG = GetMoreContactInfoApi.class.getName();
    private String userId;

    public GetMoreContactInfoApi(String userId) {
        this.userId = userId;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    protected Object parseResponse(Map map) throws ApiException {
        return parseContactInfo(map);
    }

    protected MoreContactinfo parseContactInfo(Map<String, Object> responseMap) {
        MoreContactinfo moreContactinfo = null;
        try {
            Object moreContact = responseMap.get("apiMoreContact");
            // The round trip through a JSON string turns the generic map into the typed bean. A
            // missing key serialises to "null", which Jackson reads back as a null bean.
            moreContactinfo = objectMapper.readValue(
                    objectMapper.writeValueAsString(moreContact),
                    MoreContactinfo.class);

        } catch (JsonParseException e) {
            // Every Jackson or IO failure is only printed, so the caller gets null rather than an
            // exception.
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return moreContactinfo;
    }

    @Override
    public String getUrlPath() {
        return "/apiGetMoreContactInfo";
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected String getBodyContent() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userId", userId);
        String jsonStr = null;
        try {
            jsonStr = objectMapper.writeValueAsString(map);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

}
