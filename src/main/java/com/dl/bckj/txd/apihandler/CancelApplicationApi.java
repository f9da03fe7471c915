/*
 * Builds a POST to /cancelApplication with the user id and the application form id as its JSON
 * body. The class overrides no parseResponse here, so reading the reply is left to ApiRequest.
 * Both ids are sent as given, null included.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.error.ApiRequest;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.HashMap;
import java.util.Map;

/**
 * Cancels one application form of a user that is still being audited.
 */
public class CancelApplicationApi extends ApiRequest<String> {
    private static final String TAG = CancelApplicationApi.class.getName();
    private String userId;
    private String applicationFormId;

    public CancelApplicationApi(String userId, String applicationFormId) {
        this.userId = userId;
        this.applicationFormId = applicationFormId;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getUrlPath() {
        return "/cancelApplication";
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected String getBodyContent() {
        // Keys "userId" and "applicationFormId"; a JsonProcessingException is printed and null is
        // returned as the body.
        Map body = new HashMap();
        body.put("userId", userId);
        body.put("applicationFormId", applicationFormId);
        String json = null;
        try {
            json = objectMapper.writeValueAsString(body);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return json;
    }
}
