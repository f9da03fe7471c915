/*
 * Fetches the activity product list from "/getActivityProductList" and returns it as a List of
 * LoanProductBaseInfo. It sends no body of its own and keeps no state. parseResponse hands the
 * reply map to parseLoanProductList.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.bean.LoanProductBaseInfo;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetActivityProductListRequest extends ApiRequest {
    private static final String TAG = GetActivityProductListRequest.class.getName();

    public GetActivityProductListRequest() {}
    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @SuppressWarnings("unchecked")
    protected List<LoanProductBaseInfo> parseLoanProductList(Map<String, Object> response) {
        List<LoanProductBaseInfo> loanProductBaseInfoList = null;
        try {
            JavaType type = objectMapper.getTypeFactory().constructParametricType(ArrayList.class, LoanProductBaseInfo.class);
            String listStr = objectMapper.writeValueAsString(response.get("activityProductList"));
            loanProductBaseInfoList = objectMapper.readValue(listStr, type );
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return loanProductBaseInfoList;
    }

    @Override
    protected Object parseResponse(Map response) throws ApiException {
        return parseLoanProductList(response);
    }

    @Override
    public String getUrlPath() {
        return "/getActivityProductList";
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
