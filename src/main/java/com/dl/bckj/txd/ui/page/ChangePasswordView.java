/*
 * Inflates the change-password form with an old and a new password field. Each field has a
 * checkbox that switches it between masked and plain text. Tapping the change button sends its
 * view id to the registered Callback, and the caller then reads both passwords through the trimmed
 * getters. inflate must run first, because it assigns every widget used elsewhere.
 */
package com.dl.bckj.txd.ui.page;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.dl.bckj.txd.R;

public class ChangePasswordView implements Page {

	View rootView = null;
	EditText oldPasswordEdit, newPasswordEdit;
	CheckBox showOldCheck, showNewCheck;
	Button changeButton;
	
	/**
	 * Gets the change button's id on each tap; a null listener makes taps do nothing.
	 */
	Callback<Integer> listener;
	
	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void inflate(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_change_password, container, false);
		oldPasswordEdit = (EditText) rootView.findViewById(R.id.edit_oldpassword);
		newPasswordEdit = (EditText) rootView.findViewById(R.id.edit_newpassword);
		showOldCheck = (CheckBox) rootView.findViewById(R.id.show_oldpassword);
		showNewCheck = (CheckBox) rootView.findViewById(R.id.show_newpassword);
		changeButton = (Button) rootView.findViewById(R.id.change_password_button);
		
		changeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onSelected(v.getId());
				}
			}
		});
		
		// Checked shows the old password in plain text, and unchecked masks it. In both cases the
		// cursor is moved to the text length, so typing continues after the last character.
		showOldCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					oldPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码 
					oldPasswordEdit.setSelection(oldPasswordEdit.getText().toString().length());
				} else {
					oldPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码 
					oldPasswordEdit.setSelection(oldPasswordEdit.getText().toString().length());
				}
			}
		});
		
		// Same toggle as the old-password checkbox, applied to the new-password field.
		showNewCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码 
					newPasswordEdit.setSelection(newPasswordEdit.getText().toString().length());
				} else {
					newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码 
					newPasswordEdit.setSelection(newPasswordEdit.getText().toString().length());
				}
			}
		});	
	}

	
 	public void setListener(Callback<Integer> listener) {
		this.listener = listener;
	}

	public String getOldPassword() {
		return oldPasswordEdit.getText().toString().trim();
	}

	/**
	 * The value is trimmed, so spaces typed at either end of a password are not part of the
	 * returned string.
	 */
	public String getNewPassword() {
		return newPasswordEdit.getText().toString().trim();
	}
}
