/*
 * Posts the user id, the current password and the new password as a JSON object to
 * /updatePassWord. Nothing from the reply is parsed here.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.error.ApiRequest;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.HashMap;
import java.util.Map;

public class UpdatePassWordRequest extends ApiRequest<String> {

	private static final String TAG = UpdatePassWordRequest.class.getName();
	
	@Override
	public int getMethod() {
		return Request.Method.POST;
	}

	@Override
	public String getUrlPath() {
		return "/updatePassWord";
	}

	@Override
	protected String getTag() {
		return TAG;
	}
	
	private String userId;
	private String passWord;
	private String newPassWord;
	
	public UpdatePassWordRequest(String userId, String passWord, String newPassWord) {
		super();
		this.userId = userId;
		this.passWord = passWord;
		this.newPassWord = newPassWord;
	}

	@Override
	protected String getBodyContent() {
		// The body is built fresh on each call from the three stored strings. A Jackson failure
		// returns null rather than throwing, and the body is not logged here.
		Map params = new HashMap();
		params.put("userId", userId);
		params.put("passWord", passWord);
		params.put("newPassWord", newPassWord);
		
		String bodyContent = null;
		try {
			bodyContent = objectMapper.writeValueAsString(params);
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
		return bodyContent;
	}

}
