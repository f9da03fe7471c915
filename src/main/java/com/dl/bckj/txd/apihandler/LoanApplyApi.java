/*
 * Builds a POST to /apiLoanApply from a user id, a product type and id, a principal, periods, a
 * repay type and a fund-use id and name. The constructor fills a map once; getBodyContent
 * serializes it, printing any failure and returning null.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.error.ApiRequest;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.HashMap;
import java.util.Map;

/**
 * Applies for a loan on a product, with its use of funds. The server keeps it as an application
 * form to audit.
 */
public class LoanApplyApi extends ApiRequest<String> {
    private static final String TAG = LoanApplyApi.class.getName();
    /**
     * Body values keep their Java types, so principal goes out as a JSON number and the ints as
     * integers.
     */
    private Map<String, Object> body = new HashMap<String, Object>();

    public LoanApplyApi(String userId, int productType, int productId, double principal, int periods, int repayType,
                        int fundUseId, String fundUseName) {
        body.put("userId", userId);
        body.put("productType", productType);
        body.put("productId", productId);
        // A double, so the amount is sent in binary floating point, not as a decimal string.
        body.put("principal", principal);
        body.put("periods", periods);
        body.put("repayType", repayType);
        // The wire keys are "fundusesId" and "fundusesName", not the constructor's fundUseId and
        // fundUseName.
        body.put("fundusesId", fundUseId);
        body.put("fundusesName", fundUseName);
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getUrlPath() {
        return "/apiLoanApply";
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
