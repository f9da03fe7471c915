/*
 * Requests the ApiUserMoreBasicAuthInfo for one user by posting that user's id as a JSON body to
 * /apiUserMoreBasicAuthInfo. getBodyContent builds the body from the stored id. parseResponse
 * picks the apiUserMoreBasicAuthInfo entry out of the reply through parseMoreBasicAuthInfo.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.bean.ApiUserMoreBasicAuthInfo;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Description:获取更多信息
 */

public class MoreBasicAuthInfoApi extends ApiRequest<ApiUserMoreBasicAuthInfo> {
    private static final String TAG = MoreBasicAuthInfoApi.class.getName();
    private String userId;

    public MoreBasicAuthInfoApi(String userId) {
        this.userId = userId;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    /**
     * Converts the entry to the bean by writing it to JSON and reading it back. Null comes back
     * when the entry is absent or when any caught exception has been printed.
     */
    protected ApiUserMoreBasicAuthInfo parseMoreBasicAuthInfo(Map<String, Object> response) {
        ApiUserMoreBasicAuthInfo moreBasicAuthInfo = null;
        try {
            String json = objectMapper.writeValueAsString(response.get("apiUserMoreBasicAuthInfo"));
            moreBasicAuthInfo = objectMapper.readValue(json, ApiUserMoreBasicAuthInfo.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return moreBasicAuthInfo;
    }

    @Override
    protected ApiUserMoreBasicAuthInfo parseResponse(Map response) throws ApiException {
        return parseMoreBasicAuthInfo(response);
    }

    @Override
    public String getUrlPath() {
        return "/apiUserMoreBasicAuthInfo";
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected String getBodyContent() {
        // The body is the single pair userId to the constructor value. A serialization exception
        // is printed and gives a null body.
        Map<String, String> bodyParam = new HashMap<>();
        bodyParam.put("userId", userId);
        String result = null;
        try {
            result = objectMapper.writeValueAsString(bodyParam);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return result;
    }
}
