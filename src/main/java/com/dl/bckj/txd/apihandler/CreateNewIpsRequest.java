/*
 * Sends a POST to /apiUserCreateNewIps whose JSON body holds only the user id given to the
 * constructor. It reads the reply's "apiCreateNewIps" entry back as an IPSAccountInfo.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.dl.bckj.txd.ips.IPSAccountInfo;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CreateNewIpsRequest extends ApiRequest {

	private static final String TAG = CreateNewIpsRequest.class.getName();
	
	@Override
	public int getMethod() {
		return Request.Method.POST;
	}
	
	/**
	 * Serializes the entry to JSON and reads it into IPSAccountInfo. If the key is missing the
	 * result is null, and a printed parse or mapping failure also gives null, so callers cannot
	 * tell the two apart.
	 */
	protected IPSAccountInfo parseCreateIpsInfo(Map<String, Object> response) {
		IPSAccountInfo info = null;
		try {
			info = objectMapper.readValue(objectMapper.writeValueAsString(response.get("apiCreateNewIps")), IPSAccountInfo.class);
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
		return parseCreateIpsInfo(response);
	}

	@Override
	public String getUrlPath() {
		return "/apiUserCreateNewIps";
	}

	@Override
	public String getTag() {
		return TAG;
	}
	
	/**
	 * Set once in the constructor and read only when the body is built.
	 */
	private String userId;
	
	public CreateNewIpsRequest(String userId) {
		super();
		this.userId = userId;
	}

	@Override
	protected String getBodyContent() {
		// For userId "u1" the body is {"userId":"u1"}. If serialization throws, the method returns
		// null instead of a body.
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
