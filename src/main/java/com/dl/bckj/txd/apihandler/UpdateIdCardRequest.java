/*
 * Sends identity card details by POST to /apiUpdateIdCardInfo through an IDCardInfoParams. It
 * reads the reply's "apiUserBasicAuthInfo" entry into an ApiUserBasicAuthInfo. The params object
 * is created with the instance and filled in the constructor, and setRequestParams supplies it in
 * place of its argument.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.apihandler.params.ApiParams;
import com.dl.bckj.txd.apihandler.params.IDCardInfoParams;
import com.dl.bckj.txd.bean.ApiUserBasicAuthInfo;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.Map;

public class UpdateIdCardRequest extends ApiRequest {
	
	private static final String TAG = UpdateIdCardRequest.class.getName();
	
	/**
	 * Initialized at declaration, so it already exists when the constructor body sets its fields.
	 */
	private IDCardInfoParams params = new IDCardInfoParams();
	
	/**
	 * Converts the entry to JSON and then to the bean. A missing key, or a caught Jackson or IO
	 * error, yields null.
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
	
	/**
	 * The argument order differs from the setter order, with userId last. Callers must pass the
	 * fields positionally in exactly this order.
	 */
	public UpdateIdCardRequest(String name, String idNumber, String gender, String folk, String birthday, String address, String userId) {
		params.setAddress(address);
		params.setBirthday(birthday);
		params.setFolk(folk);
		params.setGender(gender);
		params.setIdNumber(idNumber);
		params.setName(name);
		params.setUserId(userId);
	}
	
	@Override
	public int getMethod() {
		return Request.Method.POST;
	}

	@Override
	protected void setRequestParams(ApiParams params) {
		super.setRequestParams(this.params);
	}

	@Override
	protected Object parseResponse(Map response) throws ApiException {
		return parseBasicAuthInfo(response);
	}

	@Override
	public String getUrlPath() {
		return "/apiUpdateIdCardInfo";
	}

	@Override
	protected String getTag() {
		return TAG;
	}

}
