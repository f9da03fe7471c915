/*
 * Base for typed API calls. A subclass supplies the HTTP method, URL path and optional query
 * parameters, plus either a JSON params object or form and file fields. execute hands the request
 * to RequestManager, which builds a Volley request through toVolleyRequest: form-data becomes a
 * MultipartRequest, and everything else becomes a JsonRequest carrying the serialized params.
 * Replies go through the shared success listener, which decrypts the body, checks the resultInfo
 * code and calls the caller's ResponseListener with parseResponse's result or an ApiException.
 * Transport failures go through the error listener instead.
 */
package com.dl.bckj.txd.error;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dl.bckj.txd.R;
import com.dl.bckj.txd.apihandler.params.ApiParams;
import com.dl.bckj.txd.util.DebugLog;
import com.dl.bckj.txd.util.ResUtil;
import com.dl.bckj.txd.util.ToastUtils;
import com.dl.bckj.txd.util.TokenCodec;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * API请求（泛型，用于指定该请求的响应类型）
 * 
 * @param <ResponseType> 响应类型
 */

public abstract class ApiRequest<ResponseType> {

	public abstract int getMethod();
	
	private ApiParams requestParams;
	private Map<String, Object> responseMap;
	private ErrorDetail resultInfo;
    public static final String ENCODING = "UTF-8";
    private static final String TAG = ApiRequest.class.getName();
	private boolean suppressToast;
	private boolean jsonResponse = true; // 接口返回的是否是标准的Json
	protected static ObjectMapper objectMapper = new ObjectMapper(); // 全局共享的ObjectMapper
	private Map<String, Object> formParams; 
	private Map<String, String> fileParams; 
	private ResponseListener<ResponseType> listener;

	static {
		// Unknown JSON fields are ignored, and a single value is accepted where a list is
		// expected, so extra server fields or a lone item do not make parsing fail.
		objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);	
		objectMapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
		// 将对象转换成json串时，对应的属性为null的将被忽略掉
		objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
	}
	
	private Response.Listener<NetworkResponse> successListener = new Response.Listener<NetworkResponse>() {
		@SuppressWarnings("unchecked")
		@Override
		public void onResponse(NetworkResponse networkResponse) {
			try{
				ResponseType response = null;
				//从响应头中获取字符串的编码
				String jsonString = new String(networkResponse.data,
						HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
				//解密
				jsonString = TokenCodec.decrypt(jsonString);
				// An empty body after decryption goes to handleDataError, which shows a toast and
				// reports DATA_ERROR.
				if(!TextUtils.isEmpty(jsonString)) {
					DebugLog.error("response : " + jsonString);
        			// Raw mode wraps the whole text in a one-entry map under the key
        			// responseString, so parseResponse still receives a map.
        			if(!jsonResponse) {	// 对于返回的不是标准的Json数据
        				ArrayMap<String, Object> responseMap = new ArrayMap<String, Object>();
        				responseMap.put("responseString", jsonString);
        				response = parseResponse(responseMap);
        				listener.onSuccess(response);
        			} else {
						// The full parsed map is kept in responseMap and passed whole to
						// parseResponse; only its resultInfo entry, with msg and code, decides
						// success or failure.
						responseMap = objectMapper.readValue(jsonString, LinkedHashMap.class);
						
						Map<String, Object> subRespIn = (Map<String, Object>) responseMap.get("resultInfo");
						if(subRespIn != null){
							ErrorDetail resultInfo = new ErrorDetail();
							resultInfo.setMessage(subRespIn.get("msg").toString());
							resultInfo.setCode(Integer.valueOf(subRespIn.get("code").toString()));
							if(resultInfo != null){
								ApiRequest.this.resultInfo = resultInfo;
								// Only code 10001 (SUCCESS_CODE) counts as success. For example, a
								// resultInfo with code 10002 shows its msg as a toast unless
								// suppressToast is set, and reaches onError as an ApiException
								// carrying 10002.
								if (resultInfo.getCode() != null && resultInfo.getCode().intValue() == ErrorCode.SUCCESS_CODE.intValue()) {
									if(listener != null) {
										listener.onSuccess(parseResponse(responseMap));
									}
								} else {//服务返回错误，resultInfo属性默认返回错误描述
									if(!suppressToast) {
										ToastUtils.showShortToast(resultInfo.getMessage());
									}
									if(listener != null) {
										listener.onError(new ApiException(resultInfo.getCode(), resultInfo.getMessage()));
									}
									
								}
							}
						} else {
							// A JSON body without resultInfo is reported as a data error but,
							// unlike handleDataError, shows no toast.
							if(listener != null) {
		    					listener.onError(new ApiException(ErrorCode.DATA_ERROR, "Server response data error."));
		    				} 
						}
        			}
				} else {
					handleDataError();
				}
				
			} catch(ApiException e) {
				e.printStackTrace();
				// An ApiException thrown by a subclass's parseResponse also lands here and is
				// reported as a generic DATA_ERROR, not with its own code.
				handleDataError();
			} catch (JsonParseException e) {
				e.printStackTrace();
				handleDataError();
			} catch (JsonMappingException e) {
				e.printStackTrace();
				handleDataError();
			} catch (IOException e) {	//读取Json串发生的异常
				e.printStackTrace();
				handleDataError();
			}
		}
	};
	
	/**
	 * Shows its toast whatever suppressToast says; that flag only silences messages for
	 * server-reported error codes.
	 */
	private void handleDataError() {
		ToastUtils.showShortToast(ResUtil.getString(R.string.server_data_err));
		if(listener != null) {
			listener.onError(new ApiException(ErrorCode.DATA_ERROR, "Server response data error."));
		}		
	}
	
	private Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			DebugLog.debug("error : " + error.toString());
			// Starts from DEFAULT_ERROR and the generic connect-failure message; only a timeout
			// changes the message, while other error types change just the code.
			Integer errorCode = ErrorCode.DEFAULT_ERROR;
			String errorMsg = ResUtil.getString(R.string.network_connect_server_err);
			if (error instanceof TimeoutError) {
				errorCode = ErrorCode.TIMEOUT_ERROR;
				errorMsg = ResUtil.getString(R.string.network_timeout);
			} else if (error instanceof ServerError || error instanceof AuthFailureError) {
				errorCode = ErrorCode.AUTH_ERROR;
			} else if (error instanceof ParseError) {
				errorCode = ErrorCode.NO_CONNECTION_ERROR;
			} else if (error instanceof NetworkError || error instanceof NoConnectionError) {
				errorCode = ErrorCode.PARSE_ERROR;
			}

			// The toast always shows and the ApiException message is always the fixed text
			// NetworkError, so callers can tell the cases apart only by the code.
			ToastUtils.showShortToast(errorMsg);
			if (listener != null) {
				listener.onError(new ApiException(errorCode, "NetworkError"));
			}
		}
	};
	
	/**
	 * Returns null by default, so a subclass that does not override this receives null in
	 * onSuccess.
	 */
	protected ResponseType parseResponse(Map<String, Object> responseMap) throws ApiException {
		return null;
	}
	
	protected void setRequestParams(ApiParams requestParams) {
		this.requestParams = requestParams;
	}

	/**
	 * Stores the listener on this instance; the Volley callbacks read this field when they fire,
	 * so each execute replaces the previous listener.
	 */
	public void execute(ResponseListener<ResponseType> listener) {
		this.listener = listener;
		RequestManager.getInstance().enqueue(this, this.listener);
	}
	
	protected void addFormParam(String key, String value) {
		if(formParams == null) {
			formParams = new HashMap<String, Object>();
		}
		formParams.put(key, value);
	}
	
	public void setSuppressToast(boolean suppress) {
		suppressToast = suppress;
	}
	
	protected String getUrlPath(){
		return "";
	}
	
	protected void addFileParam(String key, String value) {
		if(fileParams == null) {
			fileParams = new HashMap<String, String>();
		}
        fileParams.put(key, value);
	}
	
	public void setJsonResponse(boolean json) {
		this.jsonResponse = json;
	}
	
	protected String getTag() {
		return TAG;
	}
	
	/**
	 * Serializes requestParams with the shared mapper and drops null fields. If serialization
	 * fails the body is null, and JsonRequest then sends no body.
	 */
	protected String getBodyContent() {
		setRequestParams(requestParams);
		String bodyContent = null;
		try {
			bodyContent = objectMapper.writeValueAsString(requestParams);
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
		DebugLog.debug("send bodyContent : " + bodyContent);
		return bodyContent;
	}
	
	public NetworkConfig.ContentType getContentType() {
		return NetworkConfig.ContentType.kJson;
	}
	
	// 提供取消机制
	public void cancel() {
		// Cancels by the class-name TAG, so every queued request that keeps the default getTag is
		// cancelled, not only this one.
		DebugLog.debug("stop request tag : " + TAG);
		RequestManager.getInstance().cancelAll(TAG);
	}
	
	public Request<NetworkResponse> toVolleyRequest() {
		Request<NetworkResponse> request = null;
		// Form-data requests get the form and file maps and no custom headers; every other content
		// type goes through JsonRequest with the serialized body and getHeaders.
		if(getContentType() == NetworkConfig.ContentType.kFormData) {
			request = new MultipartRequest(getMethod(), this.getUrl(), formParams, fileParams, successListener, errorListener);
		} else {
			request = new JsonRequest(getMethod(), getUrl(), getBodyContent(), successListener, errorListener);
			((JsonRequest)request).setHeaders(getHeaders());
		}
		request.setTag(getTag());
		// A 30,000 ms timeout with zero retries and a backoff multiplier of 1.0 gives each request
		// a single attempt; caching is off so every call reaches the server.
		request.setRetryPolicy(new DefaultRetryPolicy(ErrorCode.REQUEST_TIMEOUT_MS.intValue(), 0, 1.0F));
		request.setShouldCache(false);
		DebugLog.debug("request tag : " + request.getTag().toString());
		return request;
	}
	
	protected Map<String, String> getHeaders() {
		Map<String, String> headerMap = new HashMap<String, String>();
		if(getContentType() == NetworkConfig.ContentType.kPlain) {
			headerMap.put("Content-Type", "text/plain");
		} else if(getContentType() == NetworkConfig.ContentType.kFormData) {
			headerMap.put("Content-Type", "application/x-www-form-urlencoded");
		} else {
			headerMap.put("Content-Type", "application/json");
		}

		return headerMap;
	}

	public String getUrl() {
		// Example: base B, path /p and query {a=1, b=x y} give B/p?a=1&b=x+y, because URLEncoder
		// turns a space into a plus and the trailing '&' is removed below.
		String requestUri = getBaseUrl() + getUrlPath();
		Map<String, String> queryParams = getQueryParams();
		if (queryParams != null) {
			StringBuilder result = new StringBuilder(requestUri);
			result.append("?");

			try {
				for (Map.Entry<String, String> entry : queryParams.entrySet()) {
					result.append(URLEncoder.encode(entry.getKey(), ENCODING));
					result.append('=');
					result.append(URLEncoder.encode(entry.getValue(), ENCODING));
					result.append('&');
				}
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException("Encoding not supported: " + ENCODING, e);
			}

			// Removes the trailing '&'; for an empty query map it removes the '?' instead, which
			// leaves the bare URI.
			result.deleteCharAt(result.length() - 1);
			return result.toString();
		} else {
			DebugLog.debug("requestUri : " + requestUri);
			return requestUri;
		}
	}

	protected Map<String,String> getQueryParams(){
		return null;
	}	
	protected String getBaseUrl() {
		// Taken from the txd.api.url system property, falling back to the built-in default when
		// that property is unset.
		return System.getProperty("txd.api.url", "https://www.app.example/api/V1.0");
	}
	
	protected Response.Listener<NetworkResponse> getResponseListener() {
		return successListener;
	}
	
	protected Response.ErrorListener getErrorListener() {
		return errorListener;
	}
	/**
	 * Holds the resultInfo of the latest response that carried one, and is null before then.
	 */
	public ErrorDetail getResultInfo() {
		return resultInfo;
	}

}
