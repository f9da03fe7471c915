package com.dl.bckj.txd.apihandler;

import com.dl.bckj.txd.error.ApiRequest;

/**
 * Overrides only method, path and tag. Body and parameters come from ApiRequest.
 */
public class RepayAllRequest extends ApiRequest<String> {
	
	private static final String TAG = RepayAllRequest.class.getName();
	
  @Override
  public int getMethod() {
    return 1;
  }

  @Override
  public String getUrlPath() {
    return "/repayAll";
  }

  @Override
  public String getTag() {
    return TAG;
  }

  public RepayAllRequest(String userId, String repayId, String repayDate) {
    super();
  }

}
