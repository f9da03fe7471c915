/*
 * Logs a user in: it posts the user name and password as JSON to /apiUserLogin and maps the
 * reply's "apiUserInfo" entry into an ApiUserInfo. Both credentials stay in fields from
 * construction until getBodyContent reads them.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.bean.ApiUserInfo;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.dl.bckj.txd.util.DebugLog;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class UserLoginRequest extends ApiRequest {

	private static final String TAG = UserLoginRequest.class.getName();

	/**
	 * The entry is written to JSON and read back as ApiUserInfo. An absent "apiUserInfo" key or
	 * any caught exception returns null, so a null result does not say which case happened.
	 */
	protected ApiUserInfo parseUserInfo(Map<String, Object> response) {
		ApiUserInfo info = null;
		try {
			info = objectMapper.readValue(objectMapper.writeValueAsString(response.get("apiUserInfo")), ApiUserInfo.class);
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
	public int getMethod() {
		return Request.Method.POST;
	}

	@Override
	protected Object parseResponse(Map response) throws ApiException {
		return parseUserInfo(response);
	}

	@Override
	public String getUrlPath() {
		return "/apiUserLogin";
	}

	@Override
	protected String getTag() {
		return TAG;
	}
	
	private String userName;
	private String passWord;
	
	public UserLoginRequest(String userName, String passWord) {
		this.userName = userName;
		this.passWord = passWord;
	}

	@Override
	protected String getBodyContent() {
		// For ("u1", "p1") the body is {"userName":"u1","passWord":"p1"}, with no fixed key order.
		// A serialization failure returns null.
		Map params = new HashMap();
		params.put("userName", userName);
		params.put("passWord", passWord);
		String bodycontent = null;
		try {
			bodycontent = objectMapper.writeValueAsString(params);
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
		// the body carries the password, so only the user name is logged
		DebugLog.debug(String.format("%s : %s", TAG, "userName : " + userName));
		return bodycontent;
	}
	
}
