/*
 * Posts a user id with a token, an openId and a nickName as a JSON body to /apiAddUserSociality,
 * and maps the reply's apiUserMoreBasicAuthInfo entry to an ApiUserMoreBasicAuthInfo. The four
 * values are held as fields from the constructor until getBodyContent serializes them.
 * parseResponse forwards to parseMoreBasicAuthInfo.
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

public class AddSocialityApi extends ApiRequest<ApiUserMoreBasicAuthInfo> {
    private static final String TAG = AddSocialityApi.class.getName();
    private String userId;
    private String token;
    private String openId;
    private String nickName;

    /**
     * The argument order is userId, token, openId, nickName. All are Strings, so swapping two
     * still compiles and sends each value under the other's key.
     */
    public AddSocialityApi(String userId, String token, String openId, String nickName) {
        this.userId = userId;
        this.token = token;
        this.openId = openId;
        this.nickName = nickName;
    }


    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    /**
     * Binds the apiUserMoreBasicAuthInfo entry through a JSON write and read. It returns null if
     * the entry is absent or if any Jackson or IO exception is caught and printed.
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
        return "/apiAddUserSociality";
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected String getBodyContent() {
        // Holds one entry per constructor value, keyed userId, token, openId and nickName. Key
        // order in the JSON follows HashMap iteration, not insertion.
        Map<String, String> bodyParam = new HashMap<>();
        bodyParam.put("userId", userId);
        bodyParam.put("token", this.token);
        bodyParam.put("openId", openId);
        bodyParam.put("nickName", nickName);
        String result = null;
        try {
            // A serialization failure is printed and leaves the body null.
            result = objectMapper.writeValueAsString(bodyParam);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return result;
    }
}
