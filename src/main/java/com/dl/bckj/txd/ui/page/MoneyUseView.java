/*
 * Shows a money-use choice from fragment_money_use: a clickable useLayout holding useText, and a
 * useButton. Both clickable views pass their own ids to listener, so the caller can tell a tap on
 * the layout from one on the button.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.bckj.txd.R;

public class MoneyUseView implements Page {
	View rootView;
	TextView useText;
	LinearLayout useLayout;
	Button useButton;
	Callback<Integer> listener;
	
	public MoneyUseView(){
		rootView = null;
	}
	
	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void inflate(LayoutInflater inflater, ViewGroup root) {
		rootView = inflater.inflate(R.layout.fragment_money_use, root, false);
		useLayout = (LinearLayout) rootView.findViewById(R.id.money_use_layout);
		useText = (TextView) rootView.findViewById(R.id.money_use_text);
		useButton = (Button) rootView.findViewById(R.id.money_use_button);
		useButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onSelected(v.getId());
				}
			}
		});
		useLayout.setOnClickListener(new View.OnClickListener() {
			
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
	
	public void setUseText(String text){
		useText.setText(text);
	}
	
	/**
	 * Returns the shown text with surrounding whitespace trimmed.
	 */
	public String getUseText(){
		return useText.getText().toString().trim();
	}
	
	/**
	 * A disabled view no longer runs its click listener, so after this call taps on useLayout stop
	 * reaching listener while useButton still works. Nothing here enables the layout again.
	 */
	public void disableUseLayout(){
		useLayout.setEnabled(false);
	}
}
