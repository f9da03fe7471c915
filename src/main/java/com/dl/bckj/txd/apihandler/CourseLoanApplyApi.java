package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.error.ApiRequest;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.HashMap;
import java.util.Map;

/**
 * Applies for instalments on a course: the course, the first payment, the periods and the
 * course's education code. The server keeps it as an application form to audit.
 */
public class CourseLoanApplyApi extends ApiRequest<String> {
    private static final String TAG = CourseLoanApplyApi.class.getName();
    private Map<String, Object> body = new HashMap<String, Object>();

    public CourseLoanApplyApi(String userId, int productId, double prePayment, int periods, String eduCode) {
        body.put("userId", userId);
        body.put("productId", productId);
        body.put("prePayment", prePayment);
        body.put("periods", periods);
        body.put("eduCode", eduCode);
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getUrlPath() {
        return "/apiCourseLoanApply";
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected String getBodyContent() {
        String json = null;
        try {
            json = objectMapper.writeValueAsString(body);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return json;
    }
}
