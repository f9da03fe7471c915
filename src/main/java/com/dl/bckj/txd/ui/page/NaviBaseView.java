/*
 * Base page that inflates a toolbar layout plus a frame that hosts content. The toolbar has a
 * title and a right-hand area holding text and a message badge. Owners place their content into
 * the frame through getContainerId. Taps on the right-hand text or layout go as a view id to one
 * shared Callback.
 */
package com.dl.bckj.txd.ui.page;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dl.bckj.txd.R;

/**
 * ToolBar视图基类
 * 
 */
public class NaviBaseView implements Page{
	protected View rootView = null;
	
	protected FrameLayout contentContainer;
	protected  Toolbar toolbar;
	protected TextView titleText;
	
	protected TextView rightText;
	protected RelativeLayout rightLayout;
	protected ImageView messageImage;
	
	protected Callback<Integer> listener;
	
	
	@Override
	public View getView() {
		return rootView;
	}
	
	/**
	 * 设置消息图片
	 * @param count
	 */
	public void setMessageImageVisible(int count) {
		// Any count other than 0 shows the badge, including negative counts; 0 hides it.
		if (messageImage != null) {
			if (count == 0) {
				messageImage.setVisibility(View.GONE);
			} else {
				messageImage.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void inflate(LayoutInflater inflater, ViewGroup container) {
		// Without an attachToRoot flag and with a non-null container, the layout is attached to
		// container and the returned view is container itself, so rootView and container are the
		// same view.
		rootView = inflater.inflate(R.layout.activity_navibase, container);
		contentContainer = (FrameLayout) rootView.findViewById(R.id.base_container);
		toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
		
		titleText = (TextView) rootView.findViewById(R.id.toolbar_title);
		
		rightText = (TextView) rootView.findViewById(R.id.toolbar_right_text);
		rightLayout = (RelativeLayout) rootView.findViewById(R.id.toolbar_right_layout);
		messageImage= (ImageView) rootView.findViewById(R.id.toolbar_message_count_image);
	}
	
 	public void setListener(Callback<Integer> listener) {
		this.listener = listener;
	}

	public  void setTitle(CharSequence title) {
 		if(titleText  !=  null){
 			titleText.setText(title);
 		}
	}
	
	public  void showRightText(String rightString) {
		// A null or empty string keeps the current text and background; otherwise the text is
		// replaced and the background removed.
		if(!TextUtils.isEmpty(rightString)){
			rightText.setText(rightString);
			rightText.setBackgroundDrawable(null);
		}
		rightText.setVisibility(View.VISIBLE);
		rightLayout.setVisibility(View.VISIBLE);
		messageImage.setVisibility(View.GONE);
		// A new listener is registered on every call, replacing the previous one on the same view.
		rightText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onSelected(v.getId());
				}
			}
		});
	}

	public int getContainerId() {
		return contentContainer.getId();
	}

	public Toolbar getToolbar() {
		return toolbar;
	}
	
	public void showRightLayoutWithClick() {
		rightLayout.setVisibility(View.VISIBLE);
		rightLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onSelected(v.getId());
				}
			}
		});
	}
	
	public void showRightLayout(){
		rightLayout.setVisibility(View.VISIBLE);
	}

	public void hideRightLayout(){
		rightLayout.setVisibility(View.GONE);
	}
}
