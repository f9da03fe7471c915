/*
 * Shows one order's details from fragment_message_order and reports taps on its single button to
 * listener by id. The plain setters copy strings straight into their TextViews. setRemark and
 * setPutTime also show or hide a whole row, depending on whether a value was given. The caller
 * controls buttonLayout's visibility through setButtonLayoutVisibility. Every setter needs inflate
 * to have run first.
 */
package com.dl.bckj.txd.ui.page;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.bckj.txd.R;

public class MessageOrderView implements Page {
	View rootView;
	TextView orderNumberText;
	TextView lendTimeText;
	TextView amountText;
	TextView installmentsText;
	TextView monthlyText;
	TextView remarkText;
	TextView statusText;

	Button orderButton;
	TextView putTimeText;//放款时间
	
	LinearLayout putTimeLayout;
	LinearLayout buttonLayout;
	LinearLayout remarkLayout;
	
	Callback<Integer> listener;

	public MessageOrderView() {
		rootView = null;
	}

	@Override
	public View getView() {
		return rootView;
	}

	/**
	 * Takes one of the View visibility constants, such as View.GONE to hide the button row.
	 */
	public void setButtonLayoutVisibility(int visibility){
		buttonLayout.setVisibility(visibility);
	}
	
	@Override
	public void inflate(LayoutInflater inflater, ViewGroup root) {
		rootView = inflater.inflate(R.layout.fragment_message_order, root,
				false);
		orderNumberText = (TextView) rootView.findViewById(R.id.order_number_text);
		lendTimeText = (TextView) rootView.findViewById(R.id.order_lend_time_text);
		amountText = (TextView) rootView.findViewById(R.id.order_amout_text);
		installmentsText = (TextView) rootView.findViewById(R.id.order_installments_text);
		monthlyText = (TextView) rootView.findViewById(R.id.order_monthly_text);
		statusText = (TextView) rootView.findViewById(R.id.order_status_text);
		remarkText = (TextView) rootView.findViewById(R.id.order_remark_text);
		putTimeText = (TextView) rootView.findViewById(R.id.order_put_time_text);
		
		putTimeLayout = (LinearLayout) rootView.findViewById(R.id.order_put_time_layout);
		buttonLayout = (LinearLayout) rootView.findViewById(R.id.order_button_layout);
		remarkLayout = (LinearLayout) rootView.findViewById(R.id.order_remark_layout);
		
		orderButton = (Button) rootView.findViewById(R.id.order_button);
		// No field is read here; listener gets only the button's own id.
		orderButton.setOnClickListener(new View.OnClickListener() {
			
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

	public void setOrderNumber(String orderNumber){
		orderNumberText.setText(orderNumber);
	}
	
	public void setLendTime(String lendTime){
		lendTimeText.setText(lendTime);
	}
	
	public void setAmount(String amount){
		amountText.setText(amount);
	}
	
	public void setInstallments(String installments){
		installmentsText.setText(installments);
	}
	
	public void setMonthly(String monthly){
		monthlyText.setText(monthly);
	}
	
	public void setStatus(String status){
		statusText.setText(status);
	}
	
	/**
	 * TextUtils.isEmpty is true for null and for a zero-length string, so both hide remarkLayout
	 * without clearing remarkText. A remark of a single space is not empty and shows a blank row.
	 */
	public void setRemark(String remark){
		if(TextUtils.isEmpty(remark)){
			remarkLayout.setVisibility(View.GONE);
		}else{
			remarkText.setText(remark);
			remarkLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Same rule as setRemark: null or an empty string hides putTimeLayout, and anything else is
	 * written to putTimeText and the row is shown.
	 */
	public void setPutTime(String putTime){
		if(TextUtils.isEmpty(putTime)){
			putTimeLayout.setVisibility(View.GONE);
		} else{
			putTimeText.setText(putTime);
			putTimeLayout.setVisibility(View.VISIBLE);
		}
	}
}
