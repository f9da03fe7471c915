/*
 * Fetches one activity product's details from "/getActivityProductDetail" and returns the reply's
 * "activityProductDetail" entry as LoanProductDetailInfo. getBodyContent writes the constructor's
 * product id as the JSON field "id". parseResponse delegates to parseLoanProductDetail.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.bean.LoanProductDetailInfo;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class GetActivityProductDetailRequest extends ApiRequest {
    private static final String TAG = GetActivityProductDetailRequest.class.getName();
    /**
     * Boxed, so it can be null, in which case the body sent is {"id":null}.
     */
    private Integer productId;

    public GetActivityProductDetailRequest(Integer productId) {
        this.productId = productId;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @SuppressWarnings("unchecked")
    protected LoanProductDetailInfo parseLoanProductDetail(Map<String, Object> response) {
        LoanProductDetailInfo loanProductDetailInfo = null;
        try {
            String productStr = objectMapper.writeValueAsString(response.get("activityProductDetail"));
            loanProductDetailInfo = objectMapper.readValue(productStr, LoanProductDetailInfo.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return loanProductDetailInfo;
    }

    @Override
    protected Object parseResponse(Map response) throws ApiException {
        return parseLoanProductDetail(response);
    }

    @Override
    public String getUrlPath() {
        return "/getActivityProductDetail";
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected String getBodyContent() {
        Map body = new HashMap();
        // The key is "id", not "productId". For productId 12 the body is {"id":12}, with the id
        // sent as a number.
        body.put("id", productId);
        String json = null;
        try {
            json = objectMapper.writeValueAsString(body);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return json;
    }
}
