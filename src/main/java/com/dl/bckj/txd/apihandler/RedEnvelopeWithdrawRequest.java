/*
 * Requests a red envelope withdrawal for one user by POSTing a one-field JSON object to
 * "/redEnvelopeWithdraw". getBodyContent writes the body from the constructor's user id.
 * parseResponse is not overridden, so ApiRequest handles the reply.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.error.ApiRequest;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.HashMap;
import java.util.Map;

public class RedEnvelopeWithdrawRequest extends ApiRequest<String> {
    private static final String TAG = RedEnvelopeWithdrawRequest.class.getName();
    private String userId;

    public RedEnvelopeWithdrawRequest(String userId) {
        this.userId = userId;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getUrlPath() {
        return "/redEnvelopeWithdraw";
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected String getBodyContent() {
        // For userId "u1" the body is {"userId":"u1"}. A failed serialization is printed and null
        // is returned as the body.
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
