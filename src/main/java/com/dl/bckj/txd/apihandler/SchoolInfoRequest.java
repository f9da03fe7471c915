/*
 * Posts a user id to "/apiGetSchoolInfo" and binds the reply's "apiSchool" entry to an
 * ApiSchoolInfo bean. parseResponse delegates to parseSchoolInfo, which turns the nested map into
 * JSON text with the inherited objectMapper and reads it back as the bean. Failures are printed,
 * not thrown, and give null; both the outgoing body and the raw reply are logged.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.dl.bckj.txd.bean.ApiSchoolInfo;
import com.dl.bckj.txd.util.DebugLog;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SchoolInfoRequest extends ApiRequest {
    /**
     * The fully qualified class name, returned by getTag.
     */
    private static final String TAG = SchoolInfoRequest.class
            .getName();
    private String userId;

    public SchoolInfoRequest(String userId) {
        this.userId = userId;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    protected Object parseResponse(Map response) throws ApiException {
        return this.parseSchoolInfo(response);
    }

    protected ApiSchoolInfo parseSchoolInfo(Map<String, Object> response) {
        ApiSchoolInfo apiSchoolInfo = null;
        try {
            // The write-then-read round trip binds the nested map to the bean; a missing
            // "apiSchool" key becomes "null" and then a null result.
            String responseStr = objectMapper.writeValueAsString(response.get("apiSchool"));
            apiSchoolInfo = objectMapper.readValue(responseStr, ApiSchoolInfo.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Logged after parsing, so the raw reply can be compared with a null or partly filled
        // bean.
        DebugLog.debug("response : " + response);
        return apiSchoolInfo;
    }

    @Override
    public String getUrlPath() {
        return "/apiGetSchoolInfo";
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
        // Example of the logged text: the class name, then "bodycontent : {"userId":"42"}".
        DebugLog.debug(String.format("%s : %s" , TAG , "bodycontent : " + content));
        return content;
    }
}
