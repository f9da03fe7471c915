/*
 * Inflates a contacts form with name and phone fields for a parent and a student, plus an add
 * button whose taps send its view id to the registered Callback. Each field has a setter for
 * prefilling and a getter that returns the text trimmed. disableInputs locks all four fields.
 * Every method other than getView and setListener needs inflate to have run, since the fields are
 * only assigned there.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dl.bckj.txd.R;

public class ContactsView implements Page {

	View rootView = null;
	EditText parentsNameEdit, parentsPhoneEdit, studentNameEdit, studentPhoneEdit;
	Button addButton;
	
	/**
	 * When null, taps on the add button are ignored.
	 */
	Callback<Integer> listener;
	
	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void inflate(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_contacts, container, false);
		parentsNameEdit = (EditText) rootView.findViewById(R.id.edit_contacts_parents_name);
		parentsPhoneEdit = (EditText) rootView.findViewById(R.id.edit_contacts_parents_telenum);
		studentNameEdit = (EditText) rootView.findViewById(R.id.edit_contacts_students_name);
		studentPhoneEdit = (EditText) rootView.findViewById(R.id.edit_contacts_student_telenum);
		addButton = (Button) rootView.findViewById(R.id.add_contacts_btn);
		
		addButton.setOnClickListener(new View.OnClickListener() {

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

	public void setParentsName(String name) {
		parentsNameEdit.setText(name);
	}

	public String getParentsName() {
		return parentsNameEdit.getText().toString().trim();
	}
	
	public void setParentsPhone(String phone){
		parentsPhoneEdit.setText(phone);
	}

	public String getParentsPhone() {
		// Trimming means " 123 " comes back as "123"; no other format check happens here.
		return parentsPhoneEdit.getText().toString().trim();
	}
	
	public void setStudentName(String name){
		studentNameEdit.setText(name);
	}

	public String getStudentName() {
		return studentNameEdit.getText().toString().trim();
	}
	
	public void setStudentPhone(String phone){
		studentPhoneEdit.setText(phone);
	}

	public String getStudentPhone(){
		return studentPhoneEdit.getText().toString().trim();
	}

	/**
	 * Only the four text fields are disabled; the add button keeps working.
	 */
	public void disableInputs() {
		parentsNameEdit.setEnabled(false);
		parentsPhoneEdit.setEnabled(false);
		studentNameEdit.setEnabled(false);
		studentPhoneEdit.setEnabled(false);
	}
}
