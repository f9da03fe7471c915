/*
 * Requests a period repayment by POST to /repayPeriod. It sends a RepayPeriodParams filled in by
 * the constructor and maps the reply's "ipsRepay" entry into an IPSRepayInfo.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.apihandler.params.ApiParams;
import com.dl.bckj.txd.apihandler.params.RepayPeriodParams;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.dl.bckj.txd.ips.IPSRepayInfo;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.Map;

public class RepayPeriodRequest extends ApiRequest {

	private static final String TAG = RepayPeriodRequest.class.getName();
	
	@Override
	public int getMethod() {
		return Request.Method.POST;
	}

	@Override
	protected Object parseResponse(Map response) throws ApiException {
		return parseRepayInfo(response);
	}

	@Override
	public String getUrlPath() {
		return "/repayPeriod";
	}

	@Override
	public String getTag() {
		return TAG;
	}

	/**
	 * Built once per request. setRequestParams hands this object on in place of its own argument.
	 */
	private RepayPeriodParams params;
	
	/**
	 * The two coupon values are Integers, so null may be passed through to the params object.
	 */
	public RepayPeriodRequest(String userId, String orderId, String repayId, Integer isClipCoupon, Integer clipCouponId) {
		params = new RepayPeriodParams();
		params.setUserId(userId);
		params.setOrderId(orderId);
		params.setRepayId(repayId);
		params.setIsClipCoupon(isClipCoupon);
		params.setClipCouponId(clipCouponId);
	}

	/**
	 * Writes the entry back to JSON and binds it to IPSRepayInfo. A missing entry or a caught
	 * exception gives null.
	 */
	protected IPSRepayInfo parseRepayInfo(Map<String, Object> response) {
		IPSRepayInfo info = null;
		try {
			info = objectMapper.readValue(objectMapper.writeValueAsString(response.get("ipsRepay")), IPSRepayInfo.class);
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
	protected void setRequestParams(ApiParams params) {
		// Ignores the parameter and passes this.params instead. Whatever a caller supplies, the
		// constructor's values are what reach the base class.
		super.setRequestParams(this.params);
	}
}
