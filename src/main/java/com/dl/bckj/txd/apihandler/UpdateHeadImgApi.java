/*
 * Uploads a file for a user to /apiUpdateUserHeadImg as a form-data POST, and returns the
 * ApiUserInfo found under the reply's apiUserInfo key. The constructor registers the userId form
 * field and the file entry with the base class right away. getContentType reports kFormData, and
 * parseResponse delegates to parseUserInfo.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.bean.ApiUserInfo;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.dl.bckj.txd.error.NetworkConfig;
import com.dl.bckj.txd.util.DebugLog;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.Map;

public class UpdateHeadImgApi extends ApiRequest<ApiUserInfo> {
    private static final String TAG = UpdateHeadImgApi.class.getName();
    private String userId;
    private String file;

    public UpdateHeadImgApi(String userId, String file) {
        this.userId = userId;
        this.file = file;
        // Registration happens in the constructor, so both entries exist before any base-class
        // method runs. The file string is passed through as given, with no check here that it
        // exists.
        addFormParam("userId", this.userId);
        addFileParam("file", this.file);
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    /**
     * Binds apiUserInfo with a JSON write and read, giving null for a missing entry or a caught
     * exception. The whole response map is logged after the attempt in either case.
     */
    protected ApiUserInfo parseUserInfo(Map<String, Object> response) {
        ApiUserInfo userInfo = null;
        try {
            String json = objectMapper.writeValueAsString(response.get("apiUserInfo"));
            userInfo = objectMapper.readValue(json, ApiUserInfo.class);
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
        return userInfo;
    }

    @Override
    protected ApiUserInfo parseResponse(Map response) throws ApiException {
        return parseUserInfo(response);
    }

    @Override
    public String getUrlPath() {
        return "/apiUpdateUserHeadImg";
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public NetworkConfig.ContentType getContentType() {
        return NetworkConfig.ContentType.kFormData;
    }
}
