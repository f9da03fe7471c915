/*
 * Fetches a user's orders from "/getMyOrders" and returns them as a List of OrderItemInfo.
 * getBodyContent turns the constructor's user id into a one-field JSON body and logs it.
 * parseResponse delegates to parseOrderList, which reads the reply's "orderInfoList" entry.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.bean.OrderItemInfo;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.dl.bckj.txd.util.DebugLog;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetMyOrdersRequest extends ApiRequest {
    private static final String TAG = GetMyOrdersRequest.class.getName();
    private String userId;

    public GetMyOrdersRequest(String userId) {
        this.userId = userId;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @SuppressWarnings("unchecked")
    protected List<OrderItemInfo> parseOrderList(Map<String, Object> response) {
        List<OrderItemInfo> orderItemInfoList = null;
        try {
            JavaType type = objectMapper.getTypeFactory().constructParametricType(ArrayList.class, OrderItemInfo.class);
            String listStr = objectMapper.writeValueAsString(response.get("orderInfoList"));
            orderItemInfoList = objectMapper.readValue(listStr, type);
            // Logged only after readValue returns, so it is missing from the log when conversion
            // throws. A missing key still logs it, because reading the literal null succeeds.
            DebugLog.debug("convert ok...");
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return orderItemInfoList;
    }

    @Override
    protected Object parseResponse(Map response) throws ApiException {
        return parseOrderList(response);
    }

    @Override
    public String getUrlPath() {
        return "/getMyOrders";
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected String getBodyContent() {
        // If writing the map fails, json stays null, and that null is both logged and returned as
        // the body.
        Map body = new HashMap();
        body.put("userId", userId);
        String json = null;
        try {
            json = objectMapper.writeValueAsString(body);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        DebugLog.debug(String.format("%s : %s",TAG, "bodycontent : " + json));
        return json;
    }
}
