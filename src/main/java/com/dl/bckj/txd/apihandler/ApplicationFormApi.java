/*
 * Builds a POST to /getApplicationForm whose JSON body holds only the user id, and turns the
 * reply's "applicationForm" entry into an ApplicationForm. The class overrides hooks of
 * ApiRequest, which supplies objectMapper. A serialization or parse failure is printed and never
 * rethrown, so callers get null in place of a body or a form.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.bean.ApplicationForm;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the user's latest application form with its audit result.
 */
public class ApplicationFormApi extends ApiRequest<ApplicationForm> {
    private static final String TAG = ApplicationFormApi.class.getName();
    /**
     * Set once by the constructor and sent as the only body field.
     */
    private String userId;

    public ApplicationFormApi(String userId) {
        this.userId = userId;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    protected ApplicationForm parseResponse(Map<String, Object> response) throws ApiException {
        ApplicationForm form = null;
        try {
            // The entry arrives as generic maps and lists, so it is written back to JSON and read
            // again to bind it to ApplicationForm; an IOException leaves form as null.
            form = objectMapper.readValue(objectMapper.writeValueAsString(response.get("applicationForm")), ApplicationForm.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return form;
    }

    @Override
    public String getUrlPath() {
        return "/getApplicationForm";
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected String getBodyContent() {
        // Raw map keyed "userId"; if writing it fails, json stays null and that null is returned
        // as the body.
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
