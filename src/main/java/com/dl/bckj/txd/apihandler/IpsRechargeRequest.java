/*
 * Posts the user id as a JSON body to /apiUserRechargeIps and maps the reply's
 * "apiIpsUserRecharge" entry into an IPSRechargeInfo. The body is also written to the debug log
 * before it is returned.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.dl.bckj.txd.ips.IPSRechargeInfo;
import com.dl.bckj.txd.util.DebugLog;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IpsRechargeRequest extends ApiRequest {
	
	private static final String TAG = IpsRechargeRequest.class.getName();
	
	@Override
	public int getMethod() {
		return Request.Method.POST;
	}
	
	/**
	 * Jackson binds the nested entry by first writing it back to JSON. An absent entry, or any
	 * caught exception, leaves the result null.
	 */
	protected IPSRechargeInfo parseRechargeInfo(Map<String, Object> response) {
		IPSRechargeInfo info = null;
		try {
			info = objectMapper.readValue(objectMapper.writeValueAsString(response.get("apiIpsUserRecharge")), IPSRechargeInfo.class);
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
		return parseRechargeInfo(response);
	}

	@Override
	public String getUrlPath() {
		return "/apiUserRechargeIps";
	}

	@Override
	public String getTag() {
		return TAG;
	}

	private String userId;
	
	public IpsRechargeRequest(String userId) {
		// There is no explicit super() call, but Java still runs the no-argument superclass
		// constructor implicitly before this assignment.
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
		// Logs the full body, including null when serialization failed, prefixed with the class
		// name.
		DebugLog.debug(String.format("%s : %s", TAG, "bodycontent : " + bodycontent));
		return bodycontent;
	}

}
