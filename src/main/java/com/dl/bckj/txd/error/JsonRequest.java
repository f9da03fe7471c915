package com.dl.bckj.txd.error;

import com.a.a.j;
import com.a.a.m;
import com.a.a.o;
import com.a.a.u;
import com.dl.bckj.txd.util.DebugLog;
import com.dl.bckj.txd.util.TokenCodec;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Json请求，返回Json数据
 */ 
public class JsonRequest extends m<j> {
    protected static final String DEFAULT_CHARSET = "utf-8";
    private o.b_2<j> listener;
    private String requestBody;
    private Map<String, String> headers = null;;

    public JsonRequest(int method, String url, o.b_2<j> listener, o.a_2 errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    public JsonRequest(int method, String url, String requestBody, o.b_2<j> listener, o.a_2 errorListener) {
        super(method, url, errorListener);
        this.requestBody = requestBody;
        this.listener = listener;
    }

    @Override
    protected o<j> a(j response) {
        o<j> r = null;
        try {
            r = o.a(response, com.a.a.a.h.a(response));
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
    protected void b(j response) {
        if (listener != null) {
            listener.a(response);
        }
    }

    @Override
    public Map<String, String> m() throws com.a.a.a_2 {
        if(headers != null) {
            DebugLog.debug("request header : " + headers.toString());
        }
        // Headers given to setHeaders replace the inherited ones entirely; they are not merged.
        return headers != null ? headers : super.m();
    }
    
    @Override
    public String t() {
        return "application/json; charset=" + s();
    }

    @Override
    public byte[] u() {
        try {
            if (requestBody != null) {
                DebugLog.error("body string : " + requestBody);
                String encryptedBody = TokenCodec.encryptText(requestBody);
                if(encryptedBody != null) {
                    return encryptedBody.getBytes(DEFAULT_CHARSET);    
                }
            }
        } catch (UnsupportedEncodingException uee) {
            u.d("Unsupported Encoding while trying to get the bytes of %s using %s", "", "");
            return null;
        }
        return null;
    }

}
