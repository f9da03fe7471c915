/*
 * Posts a user id to "/apiUserSignIn" and returns the reply's "apiUserInfo" entry as an
 * ApiUserInfo. The constructor's user id is the only body field, and getBodyContent writes it as
 * JSON. parseResponse delegates to parseApiUserInfo.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.bean.ApiUserInfo;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class UserSignInRequest extends ApiRequest {
    private static final String TAG = UserSignInRequest.class.getName();
    private String userId;
    public UserSignInRequest(String userId) {
        this.userId = userId;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @SuppressWarnings("unchecked")
    protected ApiUserInfo parseApiUserInfo(Map<String, Object> response) {
         ApiUserInfo apiUserInfo = null;
         try {
             String apiUserInfoStr = objectMapper.writeValueAsString(response.get("apiUserInfo"));
             apiUserInfo = objectMapper.readValue(apiUserInfoStr, ApiUserInfo.class);
         } catch (JsonParseException e) {
             e.printStackTrace();
         } catch (JsonMappingException e) {
             e.printStackTrace();
         } catch (JsonProcessingException e) {
             e.printStackTrace();
         } catch (IOException e) {
             e.printStackTrace();
         }
         return apiUserInfo;
     }

    @Override
    protected Object parseResponse(Map response) throws ApiException {
        return parseApiUserInfo(response);
    }

    @Override
    public String getUrlPath() {
        return "/apiUserSignIn";
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected String getBodyContent() {
        // For userId "u1" the body is {"userId":"u1"}. If writing fails, null is returned.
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
