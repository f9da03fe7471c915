/*
 * Cancels one order by POSTing the user id and order id as a JSON object to "/cancelOrder". Unlike
 * the params-based requests, it writes its own body in getBodyContent. It does not override
 * parseResponse, so ApiRequest handles the reply.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.error.ApiRequest;
import com.dl.bckj.txd.util.DebugLog;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.HashMap;
import java.util.Map;

public class CancelOrderRequest extends ApiRequest<String> {
    private static final String TAG = CancelOrderRequest.class.getName();
    private String userId;
    private String orderId;

    public CancelOrderRequest(String userId, String orderId) {
        this.userId = userId;
        this.orderId = orderId;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getUrlPath() {
        return "/cancelOrder";
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected String getBodyContent() {
        // The map keys become the JSON field names verbatim, giving a two-field object with
        // "userId" and "orderId". A null id is still put and serializes as JSON null. If
        // serialization fails, the stack trace is printed, json stays null, and null is both
        // logged and returned.
        Map body = new HashMap();
        body.put("userId", userId);
        body.put("orderId", orderId);

        String json =null;
        try {
            json = objectMapper.writeValueAsString(body);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        DebugLog.debug(String.format("%s : %s",TAG, "bodycontent : " + json));
        return json;
    }
}
