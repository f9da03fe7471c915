/*
 * Fetches province data with a GET to /getApiPCDInfo and turns the reply's "province" entry into a
 * List of Province beans. It has no constructor or body of its own. While parsing, it logs each
 * top-level reply entry.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.bean.Province;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.dl.bckj.txd.util.DebugLog;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProvinceListRequest extends ApiRequest {
	
	private static final String TAG = ProvinceListRequest.class.getName();
	
	/**
	 * Uses GET where the other requests use POST. This request adds no body or params of its own.
	 */
	@Override
	public int getMethod() {
		return Request.Method.GET;
	}

	protected List<Province> parseProvinceList(Map<String, Object> response) {
		// Logs every key and value of the reply before parsing, so the log shows the payload even
		// when conversion fails.
		for (Map.Entry entry : response.entrySet()) {
			DebugLog.debug("entry key : " + entry.getKey() + " value :" + entry.getValue());
		}
		List<Province> provinceList = null;
		try {
			// ArrayList<Province> must be built as a JavaType because a plain class literal loses
			// the element type, and Jackson would then yield maps instead of Province objects.
			JavaType javaType = objectMapper.getTypeFactory().constructParametricType(ArrayList.class, Province.class);
			provinceList = objectMapper.readValue(objectMapper.writeValueAsString(response.get("province")), javaType);
			// Reached only when readValue did not throw. A missing "province" key still reaches
			// this line, with a null list.
			DebugLog.debug("convert ok...");
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return provinceList;
	}

	@Override
	protected Object parseResponse(Map response) throws ApiException {
		return parseProvinceList(response);
	}

	@Override
	protected String getUrlPath() {
		return "/getApiPCDInfo";
	}

	@Override
	public String getTag() {
		return TAG;
	}

}
