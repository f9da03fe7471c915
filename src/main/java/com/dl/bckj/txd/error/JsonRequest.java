/*
 * Volley request that sends an encrypted body and hands the raw NetworkResponse to its listener
 * untouched; charset decoding, decryption and parsing of the reply happen in ApiRequest's success
 * listener.
 */
package com.dl.bckj.txd.error;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dl.bckj.txd.util.DebugLog;
import com.dl.bckj.txd.util.TokenCodec;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Json请求，返回Json数据
 */ 
public class JsonRequest extends Request<NetworkResponse> {
    protected static final String DEFAULT_CHARSET = "utf-8";
    private Response.Listener<NetworkResponse> listener;
    private String requestBody;
    private Map<String, String> headers = null;;

    /**
     * Used by MultipartRequest, which builds its own body, so requestBody stays null here.
     */
    public JsonRequest(int method, String url, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    public JsonRequest(int method, String url, String requestBody, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.requestBody = requestBody;
        this.listener = listener;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        Response<NetworkResponse> r = null;
        try {
            // Keeps the raw response and derives cache headers from it, although ApiRequest turns
            // caching off for its requests.
            r = Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            DebugLog.debug("parseNetworkResponse : parse exception" + e.toString());
            e.printStackTrace();
        }
        return r;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
    
    @Override
    protected void deliverResponse(NetworkResponse response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if(headers != null) {
            DebugLog.debug("request header : " + headers.toString());
        }
        // Falls back to Volley's default headers when setHeaders was never called, as with
        // MultipartRequest.
        return headers != null ? headers : super.getHeaders();
    }
    
    @Override
    public String getBodyContentType() {
        // getParamsEncoding is Volley's UTF-8 unless overridden, giving application/json;
        // charset=UTF-8 even though the bytes sent are the encrypted text.
        return "application/json; charset=" + getParamsEncoding();
    }

    @Override
    public byte[] getBody() {
        try {
            if (requestBody != null) {
                DebugLog.error("body string : " + requestBody);
                // The JSON text is encrypted before sending and encoded as UTF-8; a null body or a
                // null encryption result means no body is sent at all.
                String encryptedBody = TokenCodec.encryptText(requestBody);
                if(encryptedBody != null) {
                    return encryptedBody.getBytes(DEFAULT_CHARSET);    
                }
            }
        } catch (UnsupportedEncodingException uee) {
            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", "", "");
            return null;
        }
        return null;
    }

}
