/*
 * Builds a POST call to "/apiGetBasicContact" whose JSON body carries one user id, and turns the
 * reply's "apiUserContact" entry into an ApiUserContact bean. The inherited objectMapper works in
 * both directions: getBodyContent serialises the request map, and parseResponse hands the reply
 * map to parseBasicContact. parseBasicContact re-serialises the nested entry and reads it back as
 * the bean. A Jackson failure is printed rather than thrown, so callers get null instead of an
 * exception.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.dl.bckj.txd.bean.ApiUserContact;
import com.dl.bckj.txd.util.DebugLog;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class BasicContactRequest extends ApiRequest {
    private static final String TAG = BasicContactRequest.class.getName();
    private String userId;

    public BasicContactRequest(String userId) {
        this.userId = userId;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    protected Object parseResponse(Map response) throws ApiException {
        return this.parseBasicContact(response);
    }

    protected ApiUserContact parseBasicContact(Map<String, Object> response) {
        ApiUserContact apiUserContact = null;
        try {
            // The nested value is written back to JSON text and read again so that its fields bind
            // to the bean type; a missing key gives the text "null", which reads back as a null
            // bean.
            String responseStr = objectMapper.writeValueAsString(response.get("apiUserContact"));
            apiUserContact = objectMapper.readValue(responseStr, ApiUserContact.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        DebugLog.debug("response : " + response);
        return apiUserContact;
    }

    @Override
    public String getUrlPath() {
        return "/apiGetBasicContact";
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected String getBodyContent() {
        String content = null;
        // Example: userId "42" becomes the body {"userId":"42"}.
        Map data = new HashMap();
        data.put("userId", userId);
        try {
            content = objectMapper.writeValueAsString(data);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return content;
    }
}
