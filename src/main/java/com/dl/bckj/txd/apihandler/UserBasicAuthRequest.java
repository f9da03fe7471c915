/*
 * Fetches a user's basic authentication info. It posts {"userId": ...} to /apiUserBasicAuthInfo
 * and maps the reply's "apiUserBasicAuthInfo" entry into an ApiUserBasicAuthInfo.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.bean.ApiUserBasicAuthInfo;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class UserBasicAuthRequest extends ApiRequest {
	
	private static final String TAG = UserBasicAuthRequest.class.getName();
	
	@Override
	public int getMethod() {
		return Request.Method.POST;
	}
	
	/**
	 * readValue works on text here, so the entry is written to JSON and read back into the bean. A
	 * missing key gives null, and every caught exception is printed and also gives null.
	 */
	protected ApiUserBasicAuthInfo parseBasicAuthInfo(Map<String, Object> response) {
		ApiUserBasicAuthInfo info = null;
		try {
			info = objectMapper.readValue(objectMapper.writeValueAsString(response.get("apiUserBasicAuthInfo")), ApiUserBasicAuthInfo.class);
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	@Override
	protected Object parseResponse(Map response) throws ApiException {
		return parseBasicAuthInfo(response);
	}

	@Override
	public String getUrlPath() {
		return "/apiUserBasicAuthInfo";
	}

	@Override
	protected String getTag() {
		return TAG;
	}
	
	/**
	 * Set only in the constructor, and no setter is shown, so the id is fixed for the instance.
	 */
	private String userId;
	
	public UserBasicAuthRequest(String userId) {
		this.userId = userId;
	}

	@Override
	protected String getBodyContent() {
		// For "u1" the body is {"userId":"u1"}. If Jackson throws, the method returns null.
		Map params = new HashMap();
		params.put("userId", userId);
		String bodycontent = null;
		try {
			bodycontent = objectMapper.writeValueAsString(params);
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
		return bodycontent;
	}

}
