/*
 * POSTs a paged query of userId, startStep and stepCount to /getMyClipcoupon and turns the
 * "clipCouponList" entry of the response into a List of UserClipCoupon. parseResponse hands the
 * decoded response map to parseCouponList, which writes the entry back to JSON and reads it as
 * ArrayList<UserClipCoupon>.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.bean.UserClipCoupon;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetMyClipCouponApi extends ApiRequest {

    private static final String TAG = GetMyClipCouponApi.class.getName();
    private String userId;
    private int startStep;
    private int stepCount;

    /**
     * Get my clip coupon
     */
    public GetMyClipCouponApi(String userId, int startStep, int stepCount) {
        this.userId = userId;
        this.startStep = startStep;
        this.stepCount = stepCount;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    protected Object parseResponse(Map map) throws ApiException {
        return parseCouponList(map);
    }

    protected List<UserClipCoupon> parseCouponList(Map<String, Object> responseMap) {
        List<UserClipCoupon> userClipCouponList = null;
        try {

            // A JavaType is needed because ArrayList<UserClipCoupon>.class cannot be written in
            // Java. Without it, Jackson would fill the list with plain maps instead of beans.
            JavaType type = objectMapper.getTypeFactory().constructParametricType(ArrayList.class, UserClipCoupon.class);

            // A missing "clipCouponList" key becomes the JSON text "null", which reads back as a
            // null list rather than an empty one.
            userClipCouponList = objectMapper.readValue(
                    objectMapper.writeValueAsString(
                            responseMap.get("clipCouponList")),
                    type);

        } catch (JsonParseException e) {
            // Parse failures are printed, and the method then returns null.
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return userClipCouponList;
    }

    @Override
    public String getUrlPath() {
        return "/getMyClipcoupon";
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected String getBodyContent() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userId", userId);
        // startStep and stepCount go into the body as JSON numbers, for example
        // {"startStep":0,"stepCount":10}; key order in the output follows HashMap iteration, not
        // insertion order.
        map.put("startStep", startStep);
        map.put("stepCount", stepCount);
        String jsonStr = null;
        try {
            jsonStr = objectMapper.writeValueAsString(map);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

}
