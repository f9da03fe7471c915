/*
 * Posts a user id and a device token as a JSON object to /updateDeviceToken and logs the body it
 * built. It defines no reply parsing of its own.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.error.ApiRequest;
import com.dl.bckj.txd.util.DebugLog;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.HashMap;
import java.util.Map;

public class UpdateDeviceTokenRequest extends ApiRequest<String> {
	
	private static final String TAG = UpdateDeviceTokenRequest.class.getName();
	
	@Override
	public int getMethod() {
		return Request.Method.POST;
	}

	@Override
	public String getUrlPath() {
		return "/updateDeviceToken";
	}

	@Override
	public String getTag() {
		return TAG;
	}

	private String userId;
	private String deviceToken;
	
	public UpdateDeviceTokenRequest(String userId, String deviceToken) {
		super();
		this.userId = userId;
		this.deviceToken = deviceToken;
	}
	
	@Override
	protected String getBodyContent() {
		// For ("u1", "t1") the body is {"userId":"u1","deviceToken":"t1"}, with no fixed key
		// order. It is null if Jackson fails, and that null is logged too.
		Map params = new HashMap();
		params.put("userId", userId);
		params.put("deviceToken", deviceToken);
		String bodycontent = null;
		try {
			bodycontent = objectMapper.writeValueAsString(params);
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
		DebugLog.debug(String.format("%s : %s", TAG, "bodycontent : " + bodycontent));
		return bodycontent;
	}
}
