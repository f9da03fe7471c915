/*
 * Builds one scrolling column for each set in queryResult and lets the user pick an amount column
 * by column. On complete, the selected text of each column is read left to right, concatenated and
 * parsed as an int. That number is checked against maxMoney and then minMoney. An amount out of
 * range shows a toast and leaves the popup open. An amount in range dismisses the popup and goes
 * to the listener. All columns share one selectedIndex field, which seeds their default positions.
 */
package com.dl.bckj.txd.ui.customerview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.util.ResUtil;
import com.dl.bckj.txd.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MoneyPickerPopup extends PopupWindow {
	private View contentView;

	@SuppressLint("InflateParams")
	public MoneyPickerPopup(Activity activity, final List<Set<String>> queryResult,
			final int maxMoney, final int minMoney, final OnMoneySelectListener listener) {
		super(activity);
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.pop_select_money, null);
		Button closeButton = (Button) contentView
				.findViewById(R.id.selected_money_close_text);
		Button completeButton = (Button) contentView
				.findViewById(R.id.selected_money_over_text);
		LinearLayout llAddWheel = (LinearLayout) contentView
				.findViewById(R.id.wheel_add_layout);
		// One picker per column. addPickers fills every slot before any click handler can read the
		// array.
		final ScrollerNumberPicker[] pickers = new ScrollerNumberPicker[queryResult.size()];
		addPickers(activity, queryResult, pickers, llAddWheel);
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MoneyPickerPopup.this.dismiss();
			}
		});
		completeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Example: columns showing "5", "0", "0" give "500", which parses to 500. Columns
				// showing "0", "5", "0" give "050", which parses to 50.
				StringBuffer sBuffer = new StringBuffer();
				for (int i = 0; i < pickers.length; i++) {
					sBuffer.append(pickers[i].getSelectedText());
				}
				int money = Integer.valueOf(sBuffer.toString());
				// Dismissal happens only after both limit checks pass, so an out-of-range amount
				// lets the user adjust and press complete again.
				if (money > maxMoney) {
					ToastUtils.showShortToast(String.format(
							ResUtil.getString(R.string.loan_money_max_limit),
							maxMoney));
					return;
				}
				
				if (money < minMoney) {
					ToastUtils.showShortToast(String.format(
							ResUtil.getString(R.string.loan_money_min_limit),
							minMoney));
					return;
				}
				MoneyPickerPopup.this.dismiss();
				listener.onMoneySelected(money);
			}
		});
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}

	/**
	 * The list follows the Set's iteration order, so the caller's choice of Set type decides the
	 * order of the column's entries.
	 */
	private List<String> toList(Set<String> strings) {
		List<String> result = new ArrayList<String>();
		for (String s : strings) {
			result.add(s);
		}
		return result;
	}

	/**
	 * Shared by every column: it is the default position each column gets when built, and any
	 * column's selection overwrites it. Its starting value of 1 puts each column on its second
	 * entry when there is one.
	 */
	private int selectedIndex = 1;

	private void addPickers(Context context, final List<Set<String>> queryResult,
			final ScrollerNumberPicker[] pickers, LinearLayout lLayout) {
		for (int i = 0; i < queryResult.size(); i++) {
			pickers[i] = new ScrollerNumberPicker(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Every column gets weight 1 so the columns share the row equally.
			params.weight = 1.0f;
			pickers[i].setNormalColor(context.getResources().getColor(R.color.black));
			// The view id is the column index, and setDefault, the column's position in the
			// concatenated number.
			pickers[i].setId(i);
			pickers[i].setNormalFont(30f);
			pickers[i].setSelectedColor(context.getResources().getColor(R.color.tab_checked));
			pickers[i].setSelectedFont(40f);
			pickers[i].setUnitHeight(80);
			pickers[i].setLayoutParams(params);
			pickers[i].setData(toList(queryResult.get(i)));

			// 选中索引超出该列范围时默认选第一项
			if (selectedIndex < queryResult.get(i).size()) {
				pickers[i].setDefault(selectedIndex);
			} else {
				pickers[i].setDefault(0);
			}

			// Final copy of i, so each anonymous listener refers to its own column.
			final int pickerIndex = i;
			pickers[i]
					.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

						@Override
						public void onSelect(int id, String text) {
							// When the reported index passes the column's size, the column is set
							// back to its last entry.
							if (selectedIndex != id) {
								selectedIndex = id;
								int listSize = pickers[pickerIndex].getListSize();
								if (id > listSize) {
									pickers[pickerIndex].setDefault(listSize - 1);
								} 
							}
						}

						@Override
						public void onScroll(int distance, String text) {
							
						}
					});
			// Columns are added in list order, which is the digit order that the complete handler
			// reads back.
			lLayout.addView(pickers[i]);
		}
	}

	public interface OnMoneySelectListener {
		public void onMoneySelected(Integer money);
	}
}
