/*
 * Fetches account info by posting {"userId": ...} to /apiGetXuexinInfo. It maps the reply's
 * "apiXuexinAccount" entry into a XuexinAccountInfo and logs the raw reply.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.bean.XuexinAccountInfo;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.dl.bckj.txd.util.DebugLog;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class XuexinInfoRequest extends ApiRequest {
	
	private static final String TAG = XuexinInfoRequest.class.getName();
	
	/**
	 * Round-trips the entry through JSON to bind it. A missing key or a caught exception yields
	 * null.
	 */
	protected XuexinAccountInfo parseAccountInfo(Map<String, Object> response) {
		XuexinAccountInfo account = null;
		try {
			account = objectMapper.readValue(objectMapper.writeValueAsString(response.get("apiXuexinAccount")), XuexinAccountInfo.class);
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Logs the whole reply after the parse attempt, whether or not binding succeeded, so the
		// raw data is visible when the result is null.
		DebugLog.debug("response : " + response);
		return account;
	}

	/**
	 * Set only by the constructor; there is no setter, so the id is fixed for the instance.
	 */
	private String userId;
	
	public XuexinInfoRequest(String userId) {
		this.userId = userId;
	}
	
	@Override
	public int getMethod() {
		return Request.Method.POST;
	}

	@Override
	protected Object parseResponse(Map response) throws ApiException {
		return parseAccountInfo(response);
	}

	@Override
	public String getUrlPath() {
		return "/apiGetXuexinInfo";
	}

	@Override
	public String getTag() {
		return TAG;
	}

	@Override
	protected String getBodyContent() {
		// For "u1" the body is {"userId":"u1"}. A Jackson failure returns null.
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
