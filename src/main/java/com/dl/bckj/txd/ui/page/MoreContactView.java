/*
 * Holds a form of six EditTexts from fragment_more_contact: two parent name and phone pairs, and a
 * counselor name and phone. Each field has a setter that writes text as given and a getter that
 * returns it trimmed. The submit button only reports its id to listener, and the caller then reads
 * the fields through the getters. The two lock methods disable separate groups of fields, and no
 * method here enables them again.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dl.bckj.txd.R;

public class MoreContactView implements Page{
	View rootView;
	EditText parentName1Edit;
	EditText parentName2Edit;
	EditText parentPhone1Edit;
	EditText parentPhone2Edit;
	EditText counselorNameEdit;
	EditText counselorPhoneEdit;
	Button submitButton;
	Callback<Integer> listener;
	
	public MoreContactView(){
		rootView = null;
	}
	
	
	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void inflate(LayoutInflater inflater, ViewGroup root) {
		rootView = inflater.inflate(R.layout.fragment_more_contact, root, false);
		parentName1Edit = (EditText) rootView.findViewById(R.id.more_contact_parent_name_edit1);
		parentName2Edit = (EditText) rootView.findViewById(R.id.more_contact_parent_name_edit2);
		parentPhone1Edit = (EditText) rootView.findViewById(R.id.more_contact_parent_phone_edit1);
		parentPhone2Edit = (EditText) rootView.findViewById(R.id.more_contact_parent_phone_edit2);
		counselorNameEdit = (EditText) rootView.findViewById(R.id.more_contact_counselor_name_edit);
		counselorPhoneEdit = (EditText) rootView.findViewById(R.id.more_contact_counselor_phone_edit);
		submitButton = (Button) rootView.findViewById(R.id.more_contact_button);
		
		// No field is read or checked here; listener gets only R.id.more_contact_button.
		submitButton.setOnClickListener(new View.OnClickListener() {
			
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
	
	public void setParentName1(String name){
		parentName1Edit.setText(name);
	}
	
	/**
	 * Getters trim whitespace at both ends, so a field holding "  13 " is returned as "13", and
	 * one holding only spaces as an empty string.
	 */
	public String getParentName1(){
		return parentName1Edit.getText().toString().trim();
	}
	
	public void setParentPhone1(String phone){
		parentPhone1Edit.setText(phone);
	}
	
	public String getParentName2(){
		return parentName2Edit.getText().toString().trim();
	}
	
	public void setParentPhone2(String phone){
		parentPhone2Edit.setText(phone);
	}
	
	public String getParentPhone1(){
		return parentPhone1Edit.getText().toString().trim();
	}
	
	public void setParentName2(String name){
		parentName2Edit.setText(name);
	}
	
	public String getParentPhone2(){
		return parentPhone2Edit.getText().toString().trim();
	}
	
	public void setCounselorName(String name){
		counselorNameEdit.setText(name);
	}
	
	public String getCounselorName(){
		return counselorNameEdit.getText().toString().trim();
	}
	
	public void setCounselorPhone(String phone){
		counselorPhoneEdit.setText(phone);
	}
	
	public String getCounselorPhone(){
		return counselorPhoneEdit.getText().toString().trim();
	}
	
	/**
	 * Disables the second parent pair and both counselor fields. parentName1Edit and
	 * parentPhone1Edit stay editable unless lockPrimaryFields is also called. The getters still
	 * read disabled fields.
	 */
	public void lockSecondaryFields(){
		parentName2Edit.setEnabled(false);
		parentPhone2Edit.setEnabled(false);
		counselorNameEdit.setEnabled(false);
		counselorPhoneEdit.setEnabled(false);
	}
	
	/**
	 * Disables only the first parent pair; the two lock methods can be called in either order.
	 */
	public void lockPrimaryFields(){
		parentName1Edit.setEnabled(false);
		parentPhone1Edit.setEnabled(false);
	}
}
