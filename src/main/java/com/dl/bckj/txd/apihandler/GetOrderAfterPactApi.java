/*
 * POSTs userId and orderId to /getOrderAfterPact and wraps the "responseString" entry of the
 * response map, converted to text with toString, in an OrderPact. getBodyContent builds the body
 * as a JSON object. A serialisation failure is printed and yields a null body.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.bean.OrderPact;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.HashMap;
import java.util.Map;

public class GetOrderAfterPactApi extends ApiRequest {

    private static final String TAG = GetOrderAfterPactApi.class.getName();
    private String userId;
    private String orderId;

    /**
     * 获取借款合同
     */
    public GetOrderAfterPactApi(String userId, String orderId) {
        this.userId = userId;
        this.orderId = orderId;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    protected Object parseResponse(Map map) throws ApiException {
        return parseOrderPact(map);
    }

    protected OrderPact parseOrderPact(Map<String, Object> responseMap) {
        OrderPact orderPact = new OrderPact();
        // A missing "responseString" key makes toString throw NullPointerException out of
        // parseResponse. A value that is not a string is stored as its toString text.
        orderPact.setData(responseMap.get("responseString").toString());

        return orderPact;
    }

    @Override
    public String getUrlPath() {
        return "/getOrderAfterPact";
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected String getBodyContent() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userId", userId);
        map.put("orderId", orderId);
        String jsonStr = null;
        try {
            jsonStr = objectMapper.writeValueAsString(map);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

}
