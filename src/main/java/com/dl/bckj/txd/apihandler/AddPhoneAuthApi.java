/*
 * Posts a user id, phone number and service code to /apiAddPhoneAuth as a JSON body, and returns
 * the ApiUserMoreBasicAuthInfo from the reply. No params object is used here: the three values are
 * kept as fields and getBodyContent builds the body from them. parseResponse hands the response
 * map to parseMoreBasicAuthInfo.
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

public class AddPhoneAuthApi extends ApiRequest<ApiUserMoreBasicAuthInfo> {
    private static final String TAG = AddPhoneAuthApi.class.getName();
    /**
     * These three fields are set only in the constructor and read only by getBodyContent.
     */
    private String userId;
    private String phone;
    private String serviceCode;

    public AddPhoneAuthApi(String userId, String phone, String serviceCode) {
        this.userId = userId;
        this.phone = phone;
        this.serviceCode = serviceCode;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    /**
     * Writes the apiUserMoreBasicAuthInfo entry to JSON and reads it back as the bean; a missing
     * entry or any caught exception gives null.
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
        return "/apiAddPhoneAuth";
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected String getBodyContent() {
        // The keys are userId, phone and serviceCode. A HashMap does not keep insertion order, so
        // the key order in the output is not fixed.
        Map<String, String> bodyParam = new HashMap<>();
        bodyParam.put("userId", userId);
        bodyParam.put("phone", phone);
        bodyParam.put("serviceCode", serviceCode);
        String result = null;
        // If serialization throws, the trace is printed and null is returned as the body.
        try {
            result = objectMapper.writeValueAsString(bodyParam);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return result;
    }
}
