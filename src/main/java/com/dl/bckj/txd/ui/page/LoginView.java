/*
 * Builds the login form from fragment_login: two EditTexts for user name and password, plus three
 * clickable views. The login button, the register text and the password text each get their own
 * anonymous listener. Each listener passes its view id to listener, so the caller acts by id and
 * then reads the fields through the getters.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dl.bckj.txd.R;

public class LoginView implements Page {

	View rootView;
	EditText userNameEdit;
	EditText passwordEdit;
	Button loginButton;
	TextView getPasswordText;
	TextView fastRegisterText;
	Callback<Integer> listener;
	
	public LoginView(){
		rootView = null;
	}
	

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void inflate(LayoutInflater inflater, ViewGroup root) {
		rootView = inflater.inflate(R.layout.fragment_login, root, false);
		userNameEdit = (EditText) rootView.findViewById(R.id.user_name_edit);
		passwordEdit = (EditText) rootView.findViewById(R.id.password_edit);
		loginButton = (Button) rootView.findViewById(R.id.login_btn);
		getPasswordText = (TextView)rootView.findViewById(R.id.getpassword);
		fastRegisterText = (TextView)rootView.findViewById(R.id.fast_register);

		// The three click handlers are identical; only the view id they pass on differs.
		loginButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onSelected(v.getId());
				}
			}
		});
		
		fastRegisterText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onSelected(v.getId());
				}
			}
		});
		
		getPasswordText.setOnClickListener(new View.OnClickListener() {
			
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
	
	public void setUserName(String userName){
		userNameEdit.setText(userName);
	}
	
	/**
	 * Trims whitespace at both ends, so a field holding only spaces returns an empty string.
	 */
	public String getUserName(){
		return userNameEdit.getText().toString().trim();
	}
	
	/**
	 * Trimmed the same way as getUserName, so spaces at either end of the typed password are not
	 * part of the result.
	 */
	public String getPassword(){
		return passwordEdit.getText().toString().trim();
	}
}
