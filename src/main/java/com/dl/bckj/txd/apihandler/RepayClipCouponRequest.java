/*
 * Requests one page of clip coupons for a user and order over POST to "/getRepayClipcoupon", and
 * binds the reply's "clipCouponList" array to a list of UserClipCoupon. The constructor takes a
 * start position and a count, which getBodyContent sends as startStep and stepCount. Parse
 * failures are printed and give a null list, so callers must tell null apart from an empty page.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.dl.bckj.txd.bean.UserClipCoupon;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepayClipCouponRequest extends ApiRequest {
    private static final String TAG = RepayClipCouponRequest.class.getName();
    private String userId;
    private String orderId;
    private int startStep;
    private int stepCount;

    /**
     * startIndex and count are stored under the names the body sends, startStep and stepCount.
     */
    public RepayClipCouponRequest(String userId , String orderId , int startIndex , int count){
        this.userId = userId;
        this.startStep = startIndex;
        this.stepCount = count;
        this.orderId = orderId;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    protected Object parseResponse(Map response) throws ApiException {
        return this.parseRepayClipCoupons(response);
    }

    protected List<UserClipCoupon> parseRepayClipCoupons(Map<String, Object> response){
        List<UserClipCoupon> list = null;
        try {
            // ArrayList<UserClipCoupon> is built as an explicit JavaType because List.class alone
            // loses the element type to erasure, and Jackson would then fill the list with maps
            // instead of coupons.
            JavaType type = objectMapper.getTypeFactory().constructParametricType(ArrayList.class , UserClipCoupon.class);
            // A missing key serialises to "null", which reads back as a null list; an empty array
            // gives an empty list.
            String responseStr = objectMapper.writeValueAsString(response.get("clipCouponList"));
            list = objectMapper.readValue(responseStr , type);
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public String getUrlPath() {
        return "/getRepayClipcoupon";
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected String getBodyContent() {
        Map map = new HashMap();
        map.put("userId", userId);
        map.put("startStep", startStep);
        map.put("stepCount" , stepCount);
        // The map always gets an orderId entry, null or not; e.g.
        // {"userId":"7","startStep":0,"stepCount":10,"orderId":"A1"}, with key order set by
        // HashMap iteration.
        map.put("orderId", orderId);
        String content = null;
        try {
            content = objectMapper.writeValueAsString(map);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return content;
    }
}
