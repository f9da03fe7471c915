/*
 * Posts a user id to "/apiGetUserImageInfo" and binds the reply's "apiUserImage" entry to an
 * ApiUserImage bean. The inherited objectMapper serialises the one-key request map and, in
 * parseUserImage, re-serialises the nested reply value so it can be read back typed. A Jackson
 * failure is printed rather than thrown, so the result is null.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.dl.bckj.txd.bean.ApiUserImage;
import com.dl.bckj.txd.util.DebugLog;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class UserImageInfoRequest extends ApiRequest {
    private static final String TAG = UserImageInfoRequest.class.getName();
    private String userId;

    public UserImageInfoRequest(String userId) {
        this.userId = userId;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    protected Object parseResponse(Map response) throws ApiException {
        return this.parseUserImage(response);
    }

    protected ApiUserImage parseUserImage(Map<String, Object> response) {
        ApiUserImage apiUserImage = null;
        try {
            // An absent "apiUserImage" key serialises to "null", which reads back as a null bean,
            // not an error.
            String responseStr = objectMapper.writeValueAsString(response.get("apiUserImage"));
            apiUserImage = objectMapper.readValue(responseStr, ApiUserImage.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The raw reply is logged after parsing whether parsing succeeded or not.
        DebugLog.debug("response : " + response);
        return apiUserImage;
    }

    @Override
    public String getUrlPath() {
        return "/apiGetUserImageInfo";
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected String getBodyContent() {
        String content = null;
        Map data = new HashMap();
        // Example: userId "42" gives the body {"userId":"42"}; this body is not logged.
        data.put("userId", userId);
        try {
            content = objectMapper.writeValueAsString(data);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return content;
    }
}
