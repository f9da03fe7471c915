/*
 * Retrieves the list of company types from "/apiGetCompanyType" and returns it as a List of
 * ApiCompanyType. It takes no constructor arguments and sends no request body of its own.
 * parseResponse delegates to parseCompanyTypeList.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.bean.ApiCompanyType;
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

public class GetCompanyTypeRequest extends ApiRequest {
    private static final String TAG = GetCompanyTypeRequest.class.getName();
    public GetCompanyTypeRequest() {
    }

    @Override
    public int getMethod() {
        // GET, where most requests here use POST.
        return Request.Method.GET;
    }

    @SuppressWarnings("unchecked")
    protected List<ApiCompanyType> parseCompanyTypeList(Map<String, Object> response) {
        List<ApiCompanyType> companyTypeList = null;
        try {
            JavaType javaType = objectMapper.getTypeFactory().constructParametricType(ArrayList.class, ApiCompanyType.class);
            String companyTypeListStr = objectMapper.writeValueAsString(response.get("apiCompanyTypelist"));
            companyTypeList = objectMapper.readValue(companyTypeListStr, javaType);
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return companyTypeList;
    }

    @Override
    protected Object parseResponse(Map response) throws ApiException {
        return parseCompanyTypeList(response);
    }

    @Override
    public String getUrlPath() {
        return "/apiGetCompanyType";
    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
