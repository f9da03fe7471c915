package com.dl.bckj.txd.error;

import android.content.Context;

import com.a.a.a.u;
import com.a.a.j;
import com.a.a.m;
import com.a.a.n;

/**
 * 请求管理器
 */

public class RequestManager {
	private static final String TAG = RequestManager.class.getName();
    private static RequestManager instance;  
    private n requestQueue = null;
    
    private RequestManager(Context context) {
		requestQueue = u.a(context, new OkHttpStack(), 5);
    }

    /**
     * Returns null until init() has run, which the Application does in onCreate.
     */
    public static RequestManager getInstance() {
    	return instance;
    }

    /**
     * Later calls are ignored and keep the first instance and context.
     */
    public static synchronized void init(Context context) {
        if(instance == null) {
        	instance = new RequestManager(context); 
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void enqueue(ApiRequest apiRequest, ResponseListener listener) {
    	m<j> request = apiRequest.toVolleyRequest();
        requestQueue.a(request);
    }
    
    public void cancelAll(String tag) {
    	requestQueue.a(tag);
    }
}
