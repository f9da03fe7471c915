/*
 * Sends a POST to /apiUserLogout whose JSON body holds only the userId given to the constructor.
 * The class overrides no parsing method, so the String result is left to the base class.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.error.ApiRequest;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.HashMap;
import java.util.Map;

public class LogoutApi extends ApiRequest<String> {
    private static final String TAG = LogoutApi.class.getName();
    private String userId;
    public LogoutApi(String userId) {
        this.userId = userId;
    }
    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    protected String getUrlPath() {
        return "/apiUserLogout";
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected String getBodyContent() {
        // A single-entry map keyed userId; if serialization throws, the trace is printed and the
        // body is null.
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
