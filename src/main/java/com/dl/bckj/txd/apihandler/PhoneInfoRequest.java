/*
 * Posts a user id to "/apiGetPhoneInfo" and binds the reply's "apiPhone" entry to an ApiPhone
 * bean, using the inherited objectMapper for both the request body and the reply. parseResponse
 * delegates to parsePhoneInfo, which re-serialises the nested value and reads it back typed. A
 * Jackson failure is printed and becomes a null result rather than an exception.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.dl.bckj.txd.bean.ApiPhone;
import com.dl.bckj.txd.util.DebugLog;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PhoneInfoRequest extends ApiRequest {
    private static final String TAG = PhoneInfoRequest.class.getName();
    private String userId;

    public PhoneInfoRequest(String userId) {
        this.userId = userId;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    protected Object parseResponse(Map response) throws ApiException {
        return this.parsePhoneInfo(response);
    }

    protected ApiPhone parsePhoneInfo(Map<String , Object> response){
        ApiPhone apiPhone = null;

        try {
            // The nested entry is written to JSON text and read back so its fields bind to
            // ApiPhone; an absent key yields "null" and so a null result.
            String responseStr = objectMapper.writeValueAsString(response.get("apiPhone"));
            apiPhone = objectMapper.readValue(responseStr , ApiPhone.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Logged after parsing whether or not parsing succeeded, so the raw reply is visible when
        // the bean comes back null.
        DebugLog.debug("response : " + response);
        return apiPhone;
    }

    @Override
    public String getUrlPath() {
        return "/apiGetPhoneInfo";
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected String getBodyContent() {
        String content = null;
        Map data = new HashMap();
        data.put("userId" , userId);
        try {
            content = objectMapper.writeValueAsString(data);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        // The logged body includes the user id.
        DebugLog.debug(String.format("%s : %s" , TAG , "bodycontent : " + content));
        return content;
    }
}
