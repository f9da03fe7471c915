/*
 * Fetches a page of a user's messages with a POST to "/apiGetUserMessage", sending userId, start
 * and count, and binds the reply's "userMessages" array to a list of UserMessage. The constructor
 * stores the paging values, getBodyContent sends them, and parseResponse delegates to
 * parseUserMessages. Failures are printed and give a null list.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.dl.bckj.txd.bean.UserMessage;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserMessageListRequest extends ApiRequest {
    private static final String TAG = UserMessageListRequest.class.getName();
    private String userId;
    /**
     * Boxed Integer, so a caller may pass null; the body map then holds null under "start" or
     * "count".
     */
    private Integer start;
    private Integer count;

    public UserMessageListRequest(String userId , Integer start , Integer count){
        this.userId = userId;
        this.start = start;
        this.count = count;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    protected Object parseResponse(Map response) throws ApiException {
        return this.parseUserMessages(response);
    }

    protected List<UserMessage> parseUserMessages(Map<String,Object> response){
        List<UserMessage> messageList = null;
        try {
            // The explicit ArrayList<UserMessage> type lets Jackson create UserMessage elements
            // rather than maps, which List.class alone cannot do because of erasure.
            JavaType type = objectMapper.getTypeFactory().constructParametricType(ArrayList.class , UserMessage.class);
            // A missing "userMessages" key serialises to "null" and reads back as a null list; an
            // empty array gives an empty list.
            String responseStr = objectMapper.writeValueAsString(response.get("userMessages"));
            messageList = objectMapper.readValue(responseStr , type);
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return messageList;
    }

    @Override
    public String getUrlPath() {
        return "/apiGetUserMessage";
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected String getBodyContent() {
        String content = null;
        Map map = new HashMap();
        map.put("userId" , userId);
        // Example: userId "7", start 20, count 10 gives {"userId":"7","start":20,"count":10}, with
        // key order set by HashMap iteration.
        map.put("start", start);
        map.put("count" , count);
        try {
            content = objectMapper.writeValueAsString(map);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return content;
    }
}
