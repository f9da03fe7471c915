/*
 * Posts a user id to "/apiGetUserInfo" and binds the reply's "apiUserInfo" entry to an ApiUserInfo
 * bean. getBodyContent builds and logs the one-key JSON body. parseResponse hands the reply map to
 * parseUserInfo, which round-trips the nested value through the inherited objectMapper. A Jackson
 * failure is printed rather than thrown, so the result is null.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.dl.bckj.txd.bean.ApiUserInfo;
import com.dl.bckj.txd.util.DebugLog;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class UserInfoRequest extends ApiRequest {
    private static final String TAG = UserInfoRequest.class.getName();
    private String userId;

    public UserInfoRequest(String userId) {
        this.userId = userId;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    protected Object parseResponse(Map response) throws ApiException {
        return this.parseUserInfo(response);
    }

    protected ApiUserInfo parseUserInfo(Map<String, Object> response) {
        ApiUserInfo apiUserInfo = null;

        try {
            // Re-serialising the nested map lets Jackson bind it to the bean; a missing key gives
            // "null" and so a null bean.
            String responseStr = objectMapper.writeValueAsString(response.get("apiUserInfo"));
            apiUserInfo = objectMapper.readValue(responseStr, ApiUserInfo.class);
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
    public String getUrlPath() {
        return "/apiGetUserInfo";
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected String getBodyContent() {
        String content = null;
        Map data = new HashMap();
        data.put("userId", userId);
        try {
            content = objectMapper.writeValueAsString(data);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        // Logs the class name and body, e.g. "bodycontent : {"userId":"42"}".
        DebugLog.debug(String.format("%s : %s", TAG, "bodycontent : " + content));
        return content;
    }
}
