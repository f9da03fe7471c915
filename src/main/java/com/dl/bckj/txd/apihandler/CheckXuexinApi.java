/*
 * Posts a user id, a name and a password as a JSON body to /checkXuexinInfo, and returns the
 * ApiUserBasicAuthInfo from the reply's apiUserBasicAuthInfo entry. The constructor only stores
 * the three strings. getBodyContent turns them into the request body, and parseResponse delegates
 * to parseBasicAuthInfo.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.bean.ApiUserBasicAuthInfo;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CheckXuexinApi extends ApiRequest<ApiUserBasicAuthInfo> {
    private static final String TAG = CheckXuexinApi.class.getName();
    private String userId;
    private String name;
    /**
     * Kept as a plain String field until getBodyContent places it under the key passWord.
     */
    private String passWord;

    public  CheckXuexinApi(String userId,String name,String passWord){
        this.userId = userId;
        this.name = name;
        this.passWord = passWord;
    }
    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    /**
     * Writes the apiUserBasicAuthInfo entry to JSON and binds it to the bean. A missing entry, or
     * any exception caught and printed, makes it return null.
     */
    protected ApiUserBasicAuthInfo parseBasicAuthInfo(Map<String, Object> response) {
        ApiUserBasicAuthInfo basicAuthInfo = null;
        try {
            String json = objectMapper.writeValueAsString(response.get("apiUserBasicAuthInfo"));
            basicAuthInfo = objectMapper.readValue(json, ApiUserBasicAuthInfo.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return basicAuthInfo;
    }


    @Override
    protected ApiUserBasicAuthInfo parseResponse(Map response) throws ApiException {
        return parseBasicAuthInfo(response);
    }

    @Override
    public String getUrlPath() {
        return "/checkXuexinInfo";
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected String getBodyContent() {
        // The keys are userId, name and passWord, spelled exactly so with a capital W.
        Map<String, String> bodyParam = new HashMap<>();
        bodyParam.put("userId", userId);
        bodyParam.put("name",this.name);
        bodyParam.put("passWord",this.passWord);
        String result = null;
        try {
            // On a serialization exception the trace is printed and null is returned.
            result = objectMapper.writeValueAsString(bodyParam);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return result;
    }
}
