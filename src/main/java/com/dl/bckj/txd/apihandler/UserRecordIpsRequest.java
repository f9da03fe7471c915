/*
 * Requests one page of a user's records over POST to "/apiGetUserRecordIps" and binds the reply's
 * "apiIpsRecordList" array to a list of ApiIpsRecord. The constructor stores a start step and a
 * step count, which getBodyContent sends beside the user id. parseResponse delegates to
 * parseRecordIps. Parse failures are printed and give a null list, which callers must tell apart
 * from an empty page.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.dl.bckj.txd.bean.ApiIpsRecord;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserRecordIpsRequest extends ApiRequest {
    private static final String TAG = UserRecordIpsRequest.class.getName();
    private String userId;
    /**
     * Primitive ints, so the paging values are always sent as numbers and cannot be null.
     */
    private int startStep;
    private int stepCount;

    public UserRecordIpsRequest(String userId , int startStep , int stepCount){
        this.userId = userId;
        this.startStep = startStep;
        this.stepCount = stepCount;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    protected Object parseResponse(Map response) throws ApiException {
        return this.parseRecordIps(response);
    }

    protected List<ApiIpsRecord> parseRecordIps(Map<String,Object> response){
        List<ApiIpsRecord> list = null;
        try {
            // ArrayList<ApiIpsRecord> is built as a JavaType because a raw List would lose the
            // element type and Jackson would then fill it with maps.
            JavaType type = objectMapper.getTypeFactory().constructParametricType(ArrayList.class , ApiIpsRecord.class);
            // A missing key becomes "null" and so a null list; an empty array gives an empty list.
            String responseStr = objectMapper.writeValueAsString(response.get("apiIpsRecordList"));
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
        return "/apiGetUserRecordIps";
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
        // Example: userId "7", startStep 0, stepCount 20 gives
        // {"userId":"7","startStep":0,"stepCount":20}, with key order set by HashMap iteration.
        map.put("startStep", startStep);
        map.put("stepCount" , stepCount);
        try {
            content = objectMapper.writeValueAsString(map);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return content;
    }
}
