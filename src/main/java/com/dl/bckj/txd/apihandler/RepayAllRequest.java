/*
 * Posts a JSON object to /repayAll, built from three strings captured by the constructor. It
 * defines no reply parsing of its own.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.error.ApiRequest;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.HashMap;
import java.util.Map;

/**
 * Overrides method, path, tag and body; the body carries the user, the repayment and its date.
 */
public class RepayAllRequest extends ApiRequest<String> {
	
	private static final String TAG = RepayAllRequest.class.getName();
	/**
	 * All three values are kept as given, including null, and are read only when getBodyContent
	 * runs.
	 */
	private String userId;
	private String repayId;
	private String repayDate;
	
  @Override
  public int getMethod() {
    return Request.Method.POST;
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
    this.userId = userId;
    this.repayId = repayId;
    this.repayDate = repayDate;
  }

  @Override
  protected String getBodyContent() {
    // For ("u1", "r9", "d") the result is {"userId":"u1","repayId":"r9","repayDate":"d"}, in no
    // fixed key order. A serialization failure returns null.
    Map<String, Object> body = new HashMap<String, Object>();
    body.put("userId", userId);
    body.put("repayId", repayId);
    body.put("repayDate", repayDate);
    String json = null;
    try {
      json = objectMapper.writeValueAsString(body);
    } catch (JsonProcessingException e) {
      e.printStackTrace();
    }
    return json;
  }

}
