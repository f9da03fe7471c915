/*
 * Asks "/checkVersion" for version information and returns the reply's "version" entry as a
 * Version bean. getBodyContent sends a fixed one-field JSON body built from OS_TYPE, and
 * parseResponse delegates to parseVersion. The request has no per-call state, so the no-argument
 * constructor does nothing.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.bean.Version;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CheckVersionRequest extends ApiRequest {
    private static final String TAG = CheckVersionRequest.class.getName();
    /**
     * Sent as the string "0", not as a number, so the body is {"osType":"0"}.
     */
    private static final String OS_TYPE = "0";
    public CheckVersionRequest() {}

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @SuppressWarnings("unchecked")
    protected Version parseVersion(Map<String, Object> response) {
        Version version = null;
        try {
            String versionStr = objectMapper.writeValueAsString(response.get("version"));
            version = objectMapper.readValue(versionStr, Version.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
    protected Object parseResponse(Map response) throws ApiException {
        return parseVersion(response);
    }

    @Override
    public String getUrlPath() {
        return "/checkVersion";
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected String getBodyContent() {
        Map body = new HashMap();
        body.put("osType", OS_TYPE);
        String json = null;
        try {
            json = objectMapper.writeValueAsString(body);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        // If serialization failed, this is null and no body text is produced.
        return json;
    }
}
