/*
 * Sends a POST to /apiAddUserContact with a user id and a parent's and a classmate's name and
 * phone, and turns the reply into an ApiUserBasicAuthInfo. The constructor packs the five strings
 * into an AddContactParams. setRequestParams hands that object to the base request in place of its
 * argument. parseResponse delegates to parseBasicAuthInfo, which reads only the
 * apiUserBasicAuthInfo entry of the response map.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.apihandler.params.AddContactParams;
import com.dl.bckj.txd.apihandler.params.ApiParams;
import com.dl.bckj.txd.bean.ApiUserBasicAuthInfo;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.Map;

public class AddContactApi extends ApiRequest<ApiUserBasicAuthInfo> {

    private static final String TAG = AddContactApi.class.getName();

    private AddContactParams params;

    /**
     * Parent name and phone come before classmate name and phone; every argument is a String, so a
     * swapped pair still compiles and is sent under the wrong field.
     */
    public AddContactApi(String userId, String parentName, String parentPhone,
                        String classmateName, String classmatePhone) {
        params = new AddContactParams();
        params.setUserId(userId);
        params.setClassmateName(classmateName);
        params.setClassmatePhone(classmatePhone);
        params.setParentName(parentName);
        params.setParentPhone(parentPhone);
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    /**
     * Writes the map entry back to JSON text and reads it as the bean, which turns the loosely
     * typed map into typed fields. A missing entry becomes the text null and yields null. Any
     * Jackson or IO exception is printed and also yields null, so parseResponse never throws from
     * here.
     */
    protected ApiUserBasicAuthInfo parseBasicAuthInfo(Map<String, Object> response) {
        ApiUserBasicAuthInfo basicAuthInfo = null;
        try {
            String json = objectMapper.writeValueAsString(response.get("apiUserBasicAuthInfo"));
            basicAuthInfo = objectMapper.readValue(json, ApiUserBasicAuthInfo.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return basicAuthInfo;
    }

    @Override
    protected void setRequestParams(ApiParams apiParams) {
        // The apiParams argument is ignored; the AddContactParams built in the constructor is what
        // reaches the base class every time.
        super.setRequestParams(this.params);
    }

    @Override
    protected ApiUserBasicAuthInfo parseResponse(Map response) throws ApiException {
        return parseBasicAuthInfo(response);
    }

    @Override
    public String getUrlPath() {
        return "/apiAddUserContact";
    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
