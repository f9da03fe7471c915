/*
 * Posts {"userId": ...} to /apiUserWithdrawIps and reads the reply's "apiIpsWithdraw" entry into
 * an IPSDrawalInfo. It debug-logs the body it built before handing it back.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.dl.bckj.txd.ips.IPSDrawalInfo;
import com.dl.bckj.txd.util.DebugLog;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IpsWithdrawRequest extends ApiRequest {
	
	private static final String TAG = IpsWithdrawRequest.class.getName();
	
	@Override
	public int getMethod() {
		return Request.Method.POST;
	}
	
	/**
	 * Round-trips the entry through JSON text so it can be bound to IPSDrawalInfo. A missing key
	 * or any of the caught exceptions gives null.
	 */
	protected IPSDrawalInfo parseWithdrawInfo(Map<String, Object> response) {
		IPSDrawalInfo info = null;
		try {
			info = objectMapper.readValue(objectMapper.writeValueAsString(response.get("apiIpsWithdraw")), IPSDrawalInfo.class);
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
		return parseWithdrawInfo(response);
	}

	@Override
	public String getUrlPath() {
		return "/apiUserWithdrawIps";
	}

	@Override
	public String getTag() {
		return TAG;
	}
	
	/**
	 * Set once in the constructor and read only when the body is built, so the body always carries
	 * the id passed at construction.
	 */
	private String userId;
	
	public IpsWithdrawRequest(String userId) {
		this.userId = userId;
	}

	@Override
	protected String getBodyContent() {
		Map params = new HashMap();
		params.put("userId", userId);
		String bodycontent = null;
		try {
			bodycontent = objectMapper.writeValueAsString(params);
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
		// The logged value is exactly what is returned, null included.
		DebugLog.debug(String.format("%s : %s", TAG, "bodycontent : " + bodycontent));
		return bodycontent;
	}

}
