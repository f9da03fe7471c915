/*
 * Inflates fragment_message_content_info and shows one message body in its TextView; setContent
 * must follow inflate, since contentText is null until then.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dl.bckj.txd.R;

public class MessageContentView implements Page {
	
	View rootView;
	TextView contentText;
	
	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void inflate(LayoutInflater inflater, ViewGroup root) {
		rootView = inflater.inflate(R.layout.fragment_message_content_info, root,false);
		contentText = (TextView) rootView.findViewById(R.id.message_content);
	}
	
	public void setContent(String content){
		contentText.setText(content);
	}

}
