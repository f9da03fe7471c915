/*
 * Shows a single-column picker over the caller's strings and reports the chosen one. The
 * constructor gives the list to ViewOnePicker and refreshes it. The close button only dismisses.
 * The complete button dismisses, reads the selected entry, and calls the listener only when that
 * entry is non-empty.
 */
package com.dl.bckj.txd.ui.customerview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dl.bckj.txd.R;

import java.util.List;

@SuppressLint("InflateParams")
public class OnePickerPopup extends PopupWindow {
	private View contentView;

	public OnePickerPopup(Activity activity, final List<String> items,
			final OnItemSelectListener listener) {
		super(activity);
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.popup_one_picker, null);
		Button closeButton = (Button) contentView
				.findViewById(R.id.one_picker_close_text);
		Button completeButton = (Button) contentView
				.findViewById(R.id.one_picker_over_text);
		final ViewOnePicker itemPicker = (ViewOnePicker) contentView
				.findViewById(R.id.pop_one_picker);
		// When the picker inflated, items were still null, so its own refresh did nothing. The
		// items must be set here before refreshItems fills the column.
		itemPicker.setItems(items);
		itemPicker.refreshItems();
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OnePickerPopup.this.dismiss();
			}
		});
		completeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OnePickerPopup.this.dismiss();
				// getItem indexes the caller's list by the picker's selected position.
				String item = itemPicker.getItem();
				// An empty entry is skipped without a callback, but the popup has already closed.
				if (!TextUtils.isEmpty(item)) {
					listener.onItemSelected(item);
				}
			}
		});
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}

	public interface OnItemSelectListener {
		public void onItemSelected(String item);
	}
}
