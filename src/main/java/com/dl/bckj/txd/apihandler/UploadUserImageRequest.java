/*
 * Uploads a user image as a form-data POST to /apiUploadUserImage. The constructor registers the
 * user id as a form field and the file string as a file part. The reply is logged, but the parsed
 * result is null.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.dl.bckj.txd.error.NetworkConfig;
import com.dl.bckj.txd.util.DebugLog;

import java.util.Map;

public class UploadUserImageRequest extends ApiRequest {

	private static final String TAG = UploadUserImageRequest.class.getName();
	
	/**
	 * Returns null for every response, so callers get no parsed result. The map is only written to
	 * the debug log.
	 */
	protected String parseUploadResponse(Map<String, Object> response) {
		DebugLog.debug("response : " + response);
		return null;
	}
	
	@Override
	public int getMethod() {
		return Request.Method.POST;
	}

	@Override
	protected Object parseResponse(Map response) throws ApiException {
		return parseUploadResponse(response);
	}

	@Override
	public String getUrlPath() {
		return "/apiUploadUserImage";
	}

	@Override
	public String getTag() {
		return TAG;
	}

	private String userId;
	private String file;
	
	public UploadUserImageRequest(String userId, String file) {
		super();
		this.userId = userId;
		this.file = file;
		// The params are registered during construction, so they are already in place before the
		// request is used.
		addFormParam("userId", this.userId);
		addFileParam("file", this.file);
	}
	
	@Override
	public NetworkConfig.ContentType getContentType() {
		// kFormData matches the form and file params added in the constructor. This class builds
		// no JSON body.
		return NetworkConfig.ContentType.kFormData;
	}
}
