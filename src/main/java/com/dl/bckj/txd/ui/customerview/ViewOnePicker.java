/*
 * Shows one scrolling column over a list the caller supplies. setItems stores the list,
 * refreshItems fills the column and applies selectedIndex, and getItem returns the entry at the
 * picker's selected position. The refresh in onFinishInflate runs before any items exist, so the
 * caller must call refreshItems after setItems.
 */
package com.dl.bckj.txd.ui.customerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dl.bckj.txd.R;

import java.util.ArrayList;
import java.util.List;

public class ViewOnePicker extends LinearLayout {
	
	/**
	 * Starts at 1, so the second item is shown first. A one-item list falls back to 0.
	 */
	private int selectedIndex = 1;
	/**
	 * Null until setItems is called, which makes refreshItems a no-op until then.
	 */
	private List<String> items = null;
	private ScrollerNumberPicker itemPicker;
	
	/**
	 * Does nothing until setItems has been given a non-empty list. An index beyond the list resets
	 * to 0.
	 */
	public void refreshItems() {
		if (items != null) {
			if (items.size() != 0) {
				if (selectedIndex < items.size()) {
					// The picker gets its own list, while getItem reads the caller's list, so the
					// caller's list must keep the same order while the picker is shown.
					List<String> data = new ArrayList<String>();
					for (String item : items) {
						data.add(item);
					}
					itemPicker.setData(data);
					itemPicker.setDefault(selectedIndex);
				} else {
					selectedIndex = 0;
					refreshItems();
				}
			}
		}
	}

	public String getItem() {
		// The picker's position indexes directly into the caller's list.
		return items.get(itemPicker.getSelected());
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater.from(getContext()).inflate(R.layout.view_one_picker,
				this);
		itemPicker = (ScrollerNumberPicker) findViewById(R.id.one_picker);

		// items is still null here unless setItems ran first, so this fills nothing.
		refreshItems();
		itemPicker
				.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

					@Override
					public void onSelect(int id, String text) {
						if (selectedIndex != id) {
							selectedIndex = id;
							int listSize = itemPicker.getListSize();
							if (id > listSize) {
								itemPicker.setDefault(listSize - 1);
							}
						}
					}

					@Override
					public void onScroll(int distance, String text) {

					}
				});
	}

	public ViewOnePicker(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public ViewOnePicker(Context context) {
		super(context);
	}

	/**
	 * Stores the list only; refreshItems must follow for the column to show it.
	 */
	public void setItems(List<String> items) {
		this.items = items;
	}
}
