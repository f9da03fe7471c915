/*
 * Sends a POST to "/getApiIdentifyCode" with a JSON body that holds only the user name, and logs
 * that body before returning it; reply handling and the tag come from ApiRequest, which is typed
 * here as String.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.error.ApiRequest;
import com.dl.bckj.txd.util.DebugLog;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.HashMap;
import java.util.Map;

public class IdentifyCodeRequest extends ApiRequest<String> {
    private static final String TAG = IdentifyCodeRequest.class.getName();
    private String userName;

    public IdentifyCodeRequest(String userName) {
        this.userName = userName;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getUrlPath() {
        return "/getApiIdentifyCode";
    }

    @Override
    protected String getBodyContent() {
        String content = null;
        Map map = new HashMap();
        map.put("userName", userName);
        try {
            // If serialisation fails, the trace is printed and null is returned as the body.
            content = objectMapper.writeValueAsString(map);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        DebugLog.debug(String.format("%s : %s", TAG, "bodycontent : " + content));
        return content;
    }
}
