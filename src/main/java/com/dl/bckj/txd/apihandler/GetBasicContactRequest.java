/*
 * Fetches a user's basic contact information from "/apiGetBasicContact". getBodyContent sends the
 * user id from the constructor as the JSON body. parseResponse returns the reply's
 * "apiUserContact" entry as an ApiUserContact through parseContact.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.bean.ApiUserContact;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class GetBasicContactRequest extends ApiRequest {
    private static final String TAG = GetBasicContactRequest.class.getName();
    private String userId;

    public GetBasicContactRequest(String userId) {
        this.userId = userId;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @SuppressWarnings("unchecked")
    protected ApiUserContact parseContact(Map<String, Object> response){
        ApiUserContact apiUserContact = null;
        try {
            String contactStr = objectMapper.writeValueAsString(response.get("apiUserContact"));
            apiUserContact = objectMapper.readValue(contactStr, ApiUserContact.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return apiUserContact;
    }

    @Override
    protected Object parseResponse(Map response) throws ApiException {
        return parseContact(response);
    }

    @Override
    public String getUrlPath() {
        return "/apiGetBasicContact";
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected String getBodyContent() {
        // For userId "u1" the body is {"userId":"u1"}. If serialization fails, json stays null and
        // null is returned as the body.
        Map body = new HashMap();
        body.put("userId", userId);
        String json = null;
        try {
            json = objectMapper.writeValueAsString(body);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return json;
    }

}
