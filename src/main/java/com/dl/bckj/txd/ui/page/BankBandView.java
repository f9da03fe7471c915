/*
 * Inflates the bank-card binding form and exposes its fields. Setters fill the name, card number,
 * phone and mail, and getters read them back trimmed. Taps on the service text or the next button
 * pass the tapped view's id to the single registered Callback. inflate must run before any other
 * method except getView and setListener, since every widget field is only assigned there.
 */
package com.dl.bckj.txd.ui.page;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dl.bckj.txd.R;

public class BankBandView implements Page {

	View rootView = null;
	TextView nameText, cardNumText, phoneText, serviceText;
	EditText mailEdit;
	CheckBox agreementCheck;
	Button nextButton;
	
	/**
	 * Receives the clicked view's resource id from both click handlers; while it is null, taps are
	 * ignored.
	 */
	Callback<Integer> listener;
	
	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void inflate(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_bank_band, container, false);
		nameText = (TextView) rootView.findViewById(R.id.edit_bankband_name);
		cardNumText = (TextView) rootView.findViewById(R.id.edit_bankband_cardnum);
		phoneText = (TextView) rootView.findViewById(R.id.edit_bankband_telenum);
		mailEdit = (EditText) rootView.findViewById(R.id.edit_bankband_mail);
		serviceText = (TextView) rootView.findViewById(R.id.text_bankband_service);
		agreementCheck = (CheckBox) rootView.findViewById(R.id.radio_bankband_agreement);
		nextButton = (Button) rootView.findViewById(R.id.next_btn);
		// Both handlers share one listener, so the receiver tells the service text from the next
		// button by the id passed in.
		serviceText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onSelected(v.getId());
				}
			}
		});
		
		nextButton.setOnClickListener(new View.OnClickListener() {
			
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

	public void setName(String name){
		nameText.setText(name);
	}

	/**
	 * Locks the mail field against editing and right-aligns its text.
	 */
	public void disableMail() {
		mailEdit.setEnabled(false);
		mailEdit.setGravity(Gravity.RIGHT);
	}
	
	public void setCardNum(String cardNum){
		cardNumText.setText(cardNum);
	}

	public String getName() {
		// Whitespace at both ends is dropped, so a name entered as "  ab " comes back as "ab".
		return nameText.getText().toString().trim();
	}

	public void setPhone(String phone){
		phoneText.setText(phone);
	}

	public String getCardNum() {
		return cardNumText.getText().toString().trim();
	}

	public void setMail(String mail){
		mailEdit.setText(mail);
	}

	public String getPhone() {
		return phoneText.getText().toString().trim();
	}
	
	public String getMail(){
		return mailEdit.getText().toString().trim();
	}
	
	/**
	 * Ticks the agreement box and then disables it, so the user can no longer untick it.
	 */
	public void checkAgreement() {
		agreementCheck.setChecked(true);
		agreementCheck.setEnabled(false);
	}

	public boolean isAgreementChecked() {
		return agreementCheck.isChecked();
	}
}
