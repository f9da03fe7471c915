/*
 * Inflates one system message row from item_sysmessage and fills its title, time, content, type
 * icon and unread marker. It registers no listeners, so the row only displays what the setters
 * give it.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.bckj.txd.R;

public class SysMessageItemView implements Page {
	View rootView;
	TextView titleText;
	ImageView typeImage;
	ImageView unreadImage;
	TextView contentText;
	TextView timeText;
	
	public SysMessageItemView(){
		rootView = null;
	}
	
	@Override
	public View getView() {
		return rootView;
	}

	/**
	 * Takes a drawable resource id for the type icon.
	 */
	public void setTypeImage(int resId){
		typeImage.setImageResource(resId);
	}
	
	@Override
	public void inflate(LayoutInflater inflater, ViewGroup root) {
		// root is only used for layout parameters; the row is not attached to it.
		rootView = inflater.inflate(R.layout.item_sysmessage, root, false);
		titleText = (TextView) rootView.findViewById(R.id.msgtitle_textview);
		timeText = (TextView) rootView.findViewById(R.id.msgtime_textview);
		contentText = (TextView) rootView.findViewById(R.id.msgcontent_textview);
		typeImage = (ImageView) rootView.findViewById(R.id.msgtype_imageview);
		unreadImage = (ImageView) rootView.findViewById(R.id.message_unread_image);
	}

	public void setTitle(String title){
		titleText.setText(title);
	}
	
	/**
	 * Takes a View visibility constant, for example View.GONE to hide the unread marker.
	 */
	public void setUnreadVisibility(int visibility){
		unreadImage.setVisibility(visibility);
	}
	
	public void setTime(String time){
		timeText.setText(time);
	}
	
	public void setContent(String content){
		contentText.setText(content);
	}

}
