/*
 * Posts a user id to "/apiGetUserContactInfo" and binds the reply's "apiUserContactInfo" entry to
 * an ApiParentCompanyinfo bean. parseResponse delegates to parseParentCompanyInfo, which does the
 * write-then-read round trip through the inherited objectMapper in one expression. Failures are
 * printed, not thrown, and yield null; nothing in this request is logged.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.dl.bckj.txd.bean.ApiParentCompanyinfo;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class UserContactInfoRequest extends ApiRequest {
    private static final String TAG = UserContactInfoRequest.class.getName();
    private String userId;

    public UserContactInfoRequest(String userId) {
        this.userId = userId;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    protected Object parseResponse(Map response) throws ApiException {
        return this.parseParentCompanyInfo(response);
    }

    protected ApiParentCompanyinfo parseParentCompanyInfo(Map<String, Object> response) {
        ApiParentCompanyinfo companyinfo = null;
        try {
            // The inner call turns the nested map into JSON text, and the outer call binds that
            // text to the bean; if the key is missing, the text is "null" and the result is null.
            companyinfo = objectMapper.readValue(objectMapper.writeValueAsString((response.get("apiUserContactInfo"))), ApiParentCompanyinfo.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return companyinfo;
    }

    @Override
    public String getUrlPath() {
        return "/apiGetUserContactInfo";
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected String getBodyContent() {
        String content = null;
        Map map = new HashMap();
        // Example: userId "42" gives {"userId":"42"}.
        map.put("userId", userId);
        try {
            content = objectMapper.writeValueAsString(map);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return content;
    }
}
