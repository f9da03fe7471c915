/*
 * Reports repayment results by POST to /repayResult. It sends a RepayResultParams built from the
 * user id, the bill number and a list of RepayCheckInfo items.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.apihandler.params.ApiParams;
import com.dl.bckj.txd.apihandler.params.RepayCheckInfo;
import com.dl.bckj.txd.apihandler.params.RepayResultParams;
import com.dl.bckj.txd.error.ApiRequest;

import java.util.List;

public class RepayResultRequest extends ApiRequest<String> {

	private static final String TAG = RepayResultRequest.class.getName();
	
	@Override
	public int getMethod() {
		return Request.Method.POST;
	}
	
	@Override
	protected void setRequestParams(ApiParams params) {
		// The argument is ignored. this.params, built in the constructor, is what reaches the base
		// class every time.
		super.setRequestParams(this.params);
	}

	@Override
	public String getUrlPath() {
		return "/repayResult";
	}

	@Override
	public String getTag() {
		return TAG;
	}
	
	/**
	 * Created and filled only in the constructor, so it is set before any params are requested.
	 */
	private RepayResultParams params;

	public RepayResultRequest(String userId, String pMerBillNo, List<RepayCheckInfo> repayList) {
		super();
		this.params = new RepayResultParams();
		this.params.setUserId(userId);
		this.params.setpMerBillNo(pMerBillNo);
		this.params.setRepayList(repayList);
	}

}
