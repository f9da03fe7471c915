/*
 * Posts a single message id to /apiUpdateUserMessage as a JSON object and parses no reply of its
 * own.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.error.ApiRequest;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.HashMap;
import java.util.Map;

public class UpdateUserMessageRequest extends ApiRequest<String> {
	
	private static final String TAG = UpdateUserMessageRequest.class.getName();
	
	@Override
	public int getMethod() {
		return Request.Method.POST;
	}


	@Override
	public String getUrlPath() {
		return "/apiUpdateUserMessage";
	}

	@Override
	protected String getTag() {
		return TAG;
	}

	/**
	 * This is a boxed Integer, so a null id is accepted and written into the body as a null value.
	 */
	private Integer id;
	
	public UpdateUserMessageRequest(Integer id) {
		super();
		this.id = id;
	}
	
	@Override
	protected String getBodyContent() {
		// For id 7 the body is {"id":7}, a JSON number rather than a string. It is null if
		// serialization throws.
		Map params = new HashMap();
		params.put("id", id);
		String bodycontent = null;
		try {
			bodycontent = objectMapper.writeValueAsString(params);
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
		return bodycontent;
	}

}
