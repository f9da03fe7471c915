/*
 * Fetches one repayment detail for a user over POST and binds the reply's "orderDetail" entry to
 * an OrderDetailInfo. Whether orderId is null picks both the path and the body shape, so
 * getUrlPath and getBodyContent must stay in step. With an id, the call goes to "/myRepayDetail"
 * and sends the id; without one, it goes to "/waitRepayDetail" and sends only userId. Parse
 * failures are printed and give null.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.dl.bckj.txd.bean.OrderDetailInfo;
import com.dl.bckj.txd.util.DebugLog;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class OrderDetailRequest extends ApiRequest {
    private static final String TAG = OrderDetailRequest.class.getName();
    private String userId;
    /**
     * May be null; null selects the waiting-repayment path and leaves this key out of the body.
     */
    private String orderId;

    public OrderDetailRequest(String userId , String orderId){
        this.userId = userId;
        this.orderId = orderId;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    protected Object parseResponse(Map response) throws ApiException {
        return this.parseOrderDetail(response);
    }

    protected OrderDetailInfo parseOrderDetail(Map<String,Object> response){
        OrderDetailInfo orderDetailInfo = null;
        try {
            // Round-trips the nested map through JSON text so Jackson can bind it to the bean
            // type; a missing key reads back as null.
            String responseStr = objectMapper.writeValueAsString(response.get("orderDetail"));
            orderDetailInfo = objectMapper.readValue(responseStr , OrderDetailInfo.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return orderDetailInfo;
    }

    @Override
    public String getUrlPath() {
        // Example: orderId "A1" gives "/myRepayDetail", and orderId null gives "/waitRepayDetail".
        return orderId != null ? "/myRepayDetail" : "/waitRepayDetail";
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected String getBodyContent() {
        String content = null;
        Map map = new HashMap();
        map.put("userId" , userId);
        // Keeps the body consistent with getUrlPath: the id is sent only when the detail path that
        // uses it is chosen, e.g. {"userId":"7","orderId":"A1"}.
        if (orderId != null) {
            map.put("orderId", orderId);
        }
        try {
            content = objectMapper.writeValueAsString(map);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        DebugLog.debug(String.format("%s : %s" , TAG , "bodycontent : " + content));
        return content;
    }
}
