/*
 * Uploads a file for a user as form data to /uploadIdnumberImg, and reads an IDCardInfo from the
 * reply's idCardInfo entry. The constructor registers the userId form field and the file entry
 * with the base class. getContentType reports kFormData, and parseResponse delegates to
 * parseIdCardInfo.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.bean.IDCardInfo;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.dl.bckj.txd.error.NetworkConfig;
import com.dl.bckj.txd.util.DebugLog;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.Map;

public class UploadIdCardApi extends ApiRequest<IDCardInfo> {
    private static final String TAG = UploadIdCardApi.class.getName();
    private String userId;
    private String file;

    public UploadIdCardApi(String userId, String file) {
        this.userId = userId;
        this.file = file;
        // Both entries are added at construction, so they are in place before any base-class
        // method runs. The file value is not checked here.
        addFormParam("userId", this.userId);
        addFileParam("file", this.file);
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    /**
     * Writes the idCardInfo entry to JSON and reads it as IDCardInfo. The result is null if the
     * entry is absent or if an exception is caught and printed. The full response is logged
     * afterwards either way.
     */
    protected IDCardInfo parseIdCardInfo(Map<String, Object> response) {
        IDCardInfo idCardInfo = null;
        try {
            String json = objectMapper.writeValueAsString(response.get("idCardInfo"));
            idCardInfo = objectMapper.readValue(json, IDCardInfo.class);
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
        return idCardInfo;
    }

    @Override
    protected IDCardInfo parseResponse(Map response) throws ApiException {
        return parseIdCardInfo(response);
    }

    @Override
    public String getUrlPath() {
        return "/uploadIdnumberImg";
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
