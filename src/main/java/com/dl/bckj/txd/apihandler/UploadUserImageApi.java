/*
 * Uploads a file for a user as form data to /apiUploadUserImage, and returns the
 * ApiUserMoreBasicAuthInfo from the reply. The constructor registers the userId form field and the
 * file entry with the base class. getContentType reports kFormData, and parseResponse forwards the
 * map to parseMoreBasicAuthInfo, which reads only the apiUserMoreBasicAuthInfo entry.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.bean.ApiUserMoreBasicAuthInfo;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.dl.bckj.txd.error.NetworkConfig;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.Map;

public class UploadUserImageApi extends ApiRequest<ApiUserMoreBasicAuthInfo> {
    private static final String TAG = UploadUserImageApi.class.getName();

    private String userId;
    private String file;

    public UploadUserImageApi(String userId, String file) {
        this.userId = userId;
        this.file = file;
        // These entries are added during construction, so they exist before any base-class method
        // runs. The file string is forwarded unchecked.
        addFormParam("userId", this.userId);
        addFileParam("file", this.file);
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    /**
     * Binds the apiUserMoreBasicAuthInfo entry by writing it to JSON and reading it back. It
     * returns null when the entry is missing or when any Jackson or IO exception is caught and
     * printed.
     */
    protected ApiUserMoreBasicAuthInfo parseMoreBasicAuthInfo(Map<String, Object> response) {
        ApiUserMoreBasicAuthInfo moreBasicAuthInfo = null;
        try {
            String json = objectMapper.writeValueAsString(response.get("apiUserMoreBasicAuthInfo"));
            moreBasicAuthInfo = objectMapper.readValue(json, ApiUserMoreBasicAuthInfo.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return moreBasicAuthInfo;
    }

    @Override
    protected ApiUserMoreBasicAuthInfo parseResponse(Map response) throws ApiException {
        return parseMoreBasicAuthInfo(response);
    }

    @Override
    public String getUrlPath() {
        return "/apiUploadUserImage";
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
