/*
 * Builds the POST call to /apiAddFunduses. The constructor stores a user id, a funduses id and a
 * name. getBodyContent turns them into one JSON object. parseResponse maps the reply's
 * "apiUserMoreBasicAuthInfo" entry into an ApiUserMoreBasicAuthInfo.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.bean.ApiUserMoreBasicAuthInfo;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class AddFundusesRequest extends ApiRequest {

	private static final String TAG = AddFundusesRequest.class.getName();
	
	/**
	 * Writes the entry back to JSON text and reads it into the bean. A missing key becomes JSON
	 * null and yields null. Any caught Jackson or IO failure is only printed, so callers get null
	 * in both cases.
	 */
	protected ApiUserMoreBasicAuthInfo parseResponseInfo(Map<String, Object> response) {
		ApiUserMoreBasicAuthInfo info = null;
		try {
			info = objectMapper.readValue(objectMapper.writeValueAsString(response.get("apiUserMoreBasicAuthInfo")), ApiUserMoreBasicAuthInfo.class);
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
		return parseResponseInfo(response);
	}

	@Override
	public String getUrlPath() {
		return "/apiAddFunduses";
	}

	@Override
	protected String getTag() {
		return TAG;
	}
	
	private String userId;
	private int fundusesId;
	private String fundusesName;
	
	public AddFundusesRequest(String userId, int fundusesId, String fundusesName) {
		super();
		this.userId = userId;
		this.fundusesId = fundusesId;
		this.fundusesName = fundusesName;
	}

	@Override
	protected String getBodyContent() {
		// The raw map holds the int id and the string fields together. For ("u1", 3, "Cash") the
		// body carries "fundusesId":3 as a JSON number, and the key order is not fixed.
		Map params= new HashMap();
		params.put("userId", userId);
		params.put("fundusesId", fundusesId);
		params.put("fundusesName", fundusesName);
		String content = null;
		
		try {
			content = objectMapper.writeValueAsString(params);
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
		return content;
	}

}
