/*
 * Inflates a web view page with an agree button. The caller loads content into the WebView
 * obtained from getWebView and may reveal the button, whose taps send its id to the registered
 * Callback.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.dl.bckj.txd.R;

public class WebPageView implements Page {

	View rootView = null;
	WebView webView;
	Button agreeButton;

	Callback<Integer> listener;
	
	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void inflate(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_webview, container, false);
		webView = (WebView) rootView.findViewById(R.id.webview);
		agreeButton = (Button) rootView.findViewById(R.id.order_agree_btn);
		agreeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onSelected(v.getId());
				}
			}
		});
	}

	
 	public void setListener(Callback<Integer> listener) {
		this.listener = listener;
	}

	public WebView getWebView() {
		return webView;
	}

	/**
	 * Only makes the button visible; there is no method here to hide it again.
	 */
	public void showAgreeButton(){
		agreeButton.setVisibility(View.VISIBLE);
	}
}
