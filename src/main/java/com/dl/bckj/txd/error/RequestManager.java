/*
 * Process-wide holder of the single Volley request queue, backed by OkHttpStack. init must run
 * before use, as the application does on startup; getInstance returns null until then, and later
 * init calls are ignored. enqueue converts an ApiRequest into its Volley form and queues it, and
 * cancelAll removes queued requests by tag.
 */
package com.dl.bckj.txd.error;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 请求管理器
 */

public class RequestManager {
	private static final String TAG = RequestManager.class.getName();
    private static RequestManager instance;  
    private RequestQueue requestQueue = null;
    
    private RequestManager(Context context) {
		requestQueue = Volley.newRequestQueue(context, new OkHttpStack(), 5);
    }

    public static RequestManager getInstance() {
    	return instance;
    }

    public static synchronized void init(Context context) {
        if(instance == null) {
        	instance = new RequestManager(context); 
        }
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void enqueue(ApiRequest apiRequest, ResponseListener listener) {
    	Request<NetworkResponse> request = apiRequest.toVolleyRequest();
        requestQueue.add(request);
    }
    
    public void cancelAll(String tag) {
    	requestQueue.cancelAll(tag);
    }
}
