/*
 * Posts a user id to "/apiGetUserCreateNewIps" and binds the reply's "apiIpsUserInfo" entry to an
 * ApiIPSUserInfo bean. getBodyContent builds and logs a one-key JSON body. parseResponse delegates
 * to parseNewIps, which round-trips the nested value through the inherited objectMapper to get the
 * typed bean. Jackson failures are printed, not thrown, and give null.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.dl.bckj.txd.bean.ApiIPSUserInfo;
import com.dl.bckj.txd.util.DebugLog;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class UserNewIpsRequest extends ApiRequest {
    private static final String TAG = UserNewIpsRequest.class.getName();
    private String userId;

    public UserNewIpsRequest(String userId) {
        this.userId = userId;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    protected Object parseResponse(Map response) throws ApiException {
        return this.parseNewIps(response);
    }

    protected ApiIPSUserInfo parseNewIps(Map<String, Object> response) {
        ApiIPSUserInfo apiIpsUserInfo = null;
        try {
            // The reply key is spelled "apiIpsUserInfo"; if it is absent, the JSON text is "null"
            // and the bean comes back null.
            String responseStr = objectMapper.writeValueAsString(response.get("apiIpsUserInfo"));
            apiIpsUserInfo = objectMapper.readValue(responseStr, ApiIPSUserInfo.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return apiIpsUserInfo;
    }

    @Override
    public String getUrlPath() {
        return "/apiGetUserCreateNewIps";
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected String getBodyContent() {
        String content = null;
        Map map = new HashMap();
        map.put("userId", userId);
        try {
            content = objectMapper.writeValueAsString(map);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        // The logged body includes the user id, e.g. {"userId":"42"}.
        DebugLog.debug(String.format("%s : %s", TAG, "bodycontent : " + content));
        return content;
    }
}
