/*
 * POSTs userId, start and count to /getMyRedEnvelope and builds a RedPacketInfo from the response
 * map. The "redEnvelopeList" entry becomes a list of UserRedEnvelope, and the optional
 * "noUserCount" and "noUserAmount" entries are copied when present. parseResponse delegates to
 * parseRedEnvelopeInfo, which returns a non-null RedPacketInfo filled as far as parsing got,
 * unless a cast below throws.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.bean.RedPacketInfo;
import com.dl.bckj.txd.bean.UserRedEnvelope;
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

public class GetMyRedEnvelopeApi extends ApiRequest {

    private static final String TAG = GetMyRedEnvelopeApi.class.getName();
    private String userId;
    private int start;
    private int count;

    /**
     * 我的红包
     *
     * @param start (开始记录)
     * @param count (加载记录数)
     */
    public GetMyRedEnvelopeApi(String userId, int start, int count) {
        this.userId = userId;
        this.start = start;
        this.count = count;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    protected Object parseResponse(Map map) throws ApiException {
        return parseRedEnvelopeInfo(map);
    }

    protected RedPacketInfo parseRedEnvelopeInfo(Map<String, Object> responseMap) {
        // Created before the try, so a Jackson failure still returns this object with whatever
        // fields were set before the exception.
        RedPacketInfo redPacketInfo = new RedPacketInfo();
        try {
            JavaType type = objectMapper.getTypeFactory().constructParametricType(ArrayList.class, UserRedEnvelope.class);
            // The list is read first; if that throws, the count and amount below are skipped as
            // well.
            redPacketInfo.setRedEnvelopeList(objectMapper.readValue(
                    objectMapper.writeValueAsString(
                            responseMap.get("redEnvelopeList")),
                    type));

            if (responseMap.get("noUserCount")!=null){
                // The cast needs an Integer in the map. Any other type throws ClassCastException,
                // which none of the catches below handle, so it reaches the caller.
                redPacketInfo.setNoUserCount((Integer)responseMap.get("noUserCount"));
            }
            if (responseMap.get("noUserAmount")!=null){
                // The amount must arrive as a String, not as a number, for this cast to succeed.
                redPacketInfo.setNoUserAmount((String)responseMap.get("noUserAmount"));
            }

        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return redPacketInfo;
    }

    @Override
    public String getUrlPath() {
        return "/getMyRedEnvelope";
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected String getBodyContent() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userId", userId);
        // start and count are sent as JSON numbers under exactly these keys.
        map.put("start", start);
        map.put("count", count);
        String jsonStr = null;
        try {
            jsonStr = objectMapper.writeValueAsString(map);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

}
