package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.util.ResUtil;

public class PaymentCouponItemView implements Page {

	View rootView = null;
	TextView titleText, moneyText, datelineText,
					amountInfoText;
	/**
	 * The only control in the row; its checked state is driven from outside through setChecked.
	 */
	RadioButton radioButton;
	
	@Override
	public View getView() {
		return rootView;
	}

	public void setMoney(double money){
		// The coupon_money string resource serves as the format pattern for the double, just as in
		// the coupon list row.
		moneyText.setText(String.format(ResUtil.getString(R.string.coupon_money), money));
	}
	
	@Override
	public void inflate(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.item_payment_coupon, container, false);
		titleText = (TextView) rootView.findViewById(R.id.coupon_title_text);
		moneyText = (TextView) rootView.findViewById(R.id.coupon_money_text);
		datelineText = (TextView) rootView.findViewById(R.id.coupon_dateline_text);
		amountInfoText = (TextView) rootView.findViewById(R.id.coupon_aamountinfo_text);
		radioButton = (RadioButton) rootView.findViewById(R.id.coupon_radio);
	}

	public void setTitle(String title){
		titleText.setText(title);
	}

	/**
	 * Only reflects the state passed in; nothing here reacts to the radio being tapped.
	 */
	public void setChecked(boolean checked) {
		radioButton.setChecked(checked);
	}

	public void setDateline(String dateline) {
		// The coupon_dateline text is joined directly before the given date.
		datelineText.setText(ResUtil.getString(R.string.coupon_dateline)+dateline);
	}
	
	public void setAmountInfo(String amountInfo){
		amountInfoText.setText(amountInfo);
	}
}
