/*
 * Inflates a binding form with an ID field, a password field, a bind button and a register text.
 * The bind button and the register text both report their view id to a single registered Callback.
 * The password can be revealed only while a separate button is held down. Callers can prefill and
 * read both fields, and disableInputs locks them.
 */
package com.dl.bckj.txd.ui.page;

import android.annotation.SuppressLint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dl.bckj.txd.R;

@SuppressLint("ClickableViewAccessibility")
public class ChisBindView implements Page {

	View rootView = null;
	EditText idEdit, passwordEdit;
	Button bindButton, showPasswordButton;
	TextView registText;
	
	/**
	 * Shared by the bind button and the register text; the receiver distinguishes them by the view
	 * id passed.
	 */
	Callback<Integer> listener;
	
	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void inflate(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_chis, container, false);
		idEdit = (EditText) rootView.findViewById(R.id.edit_chis_ID);
		passwordEdit = (EditText) rootView.findViewById(R.id.edit_chis_password);
		bindButton = (Button) rootView.findViewById(R.id.bind_btn);
		registText = (TextView) rootView.findViewById(R.id.regist_chis_text);
		showPasswordButton = (Button) rootView.findViewById(R.id.show_password);
		
		// The password is shown only while the button is held: DOWN reveals it, UP or CANCEL masks it
		// again, and the cursor stays at the end of the text.
		showPasswordButton.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					//设置EditText的密码可见显示
					passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					// Placing the selection at the text length keeps the cursor after the last
					// character once the display mode changes.
					passwordEdit.setSelection(passwordEdit.getText().toString().length());
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					//设置EditText的密码隐藏显
					passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
					passwordEdit.setSelection(passwordEdit.getText().toString().length());
					break;
				}
				// Returning false leaves the touch unconsumed, so the button still gets its normal
				// press handling after the password display is switched.
				return false;
			}
			
		});
		
		bindButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onSelected(v.getId());
				}
			}
		});
		
		registText.setOnClickListener(new View.OnClickListener() {
			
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

	public void setIdText(String id) {
		idEdit.setText(id);
	}
	
	public String getIdText(){
		return idEdit.getText().toString().trim();
	}
	
	public void setPassword(String password) {
		passwordEdit.setText(password);
	}
	
	public String getPassword(){
		// Trimmed like the ID, so surrounding spaces never reach the caller.
		return passwordEdit.getText().toString().trim();
	}

	/**
	 * Only the two text fields are disabled; the bind button and the register text stay clickable.
	 */
	public void disableInputs() {
		idEdit.setEnabled(false);
		passwordEdit.setEnabled(false);
	}

}
