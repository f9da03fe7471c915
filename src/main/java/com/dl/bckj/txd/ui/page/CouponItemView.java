/*
 * Builds one coupon row, filling its title, amount, expiry line, amount info and a coloured state
 * label from values the caller supplies.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.util.ResUtil;

public class CouponItemView implements Page {

	View rootView = null;
	TextView titleText, moneyText, datelineText,
					amountInfoText, stateText;
	
	@Override
	public View getView() {
		return rootView;
	}

	/**
	 * The amount is formatted through the coupon_money string resource, so that resource's format
	 * specifier decides how the double is printed.
	 */
	public void setMoney(double money){
		moneyText.setText(String.format(ResUtil.getString(R.string.coupon_money), money));
	}
	
	@Override
	public void inflate(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.item_coupon, container, false);
		titleText = (TextView) rootView.findViewById(R.id.coupon_title_text);
		moneyText = (TextView) rootView.findViewById(R.id.coupon_money_text);
		datelineText = (TextView) rootView.findViewById(R.id.coupon_dateline_text);
		amountInfoText = (TextView) rootView.findViewById(R.id.coupon_aamountinfo_text);
		stateText = (TextView) rootView.findViewById(R.id.coupon_state_text);
	}

	public void setTitle(String title){
		titleText.setText(title);
	}
	
	/**
	 * color is a colour resource id, not an ARGB value. It is resolved through the root view's
	 * context, so inflate must have run.
	 */
	public void setState(String state, int color){
		stateText.setText(state);
		stateText.setTextColor(rootView.getContext().getResources().getColor(color));
	}

	public void setDateline(String dateline) {
		// The coupon_dateline resource text is prepended to the given date with no separator
		// added.
		datelineText.setText(ResUtil.getString(R.string.coupon_dateline)+dateline);
	}
	
	public void setAmountInfo(String amountInfo){
		amountInfoText.setText(amountInfo);
	}
}
