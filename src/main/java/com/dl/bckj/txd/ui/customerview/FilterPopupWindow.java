/*
 * Shows one course filter as a full-width drop-down list and reports the tapped row through
 * FilterListener. For the place and kind filters an "all" row is put first and reported as "-1";
 * every other row reports its own text. The popup closes before the listener runs.
 */
package com.dl.bckj.txd.ui.customerview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dl.bckj.txd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of one course filter. The place and kind filters get an "all" row first, which
 * reports "-1"; every other row reports its own text.
 */
@SuppressLint("InflateParams")
public class FilterPopupWindow extends PopupWindow {

	public FilterPopupWindow(Activity activity, Integer filterType, final List<String> types,
							 final FilterListener listener) {
		super(activity);
		View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_filter, null);
		ListView listView = (ListView) contentView.findViewById(R.id.filter_popup_list);
		// filterType is unboxed for these comparisons, so a null value throws NullPointerException
		// here.
		final boolean withAll = filterType == R.id.class_place || filterType == R.id.course_kind;
		List<String> rows = new ArrayList<>();
		if (withAll) {
			// The place filter's first row reads "全部地区" and the kind filter's "全部"; both report
			// "-1".
			rows.add(filterType == R.id.class_place ? "全部地区" : "全部");
		}
		rows.addAll(types);
		listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				// Example: place filter with types X and Y gives rows 全部地区, X, Y; row 0 reports
				// "-1" and row 2 reports Y. With no "all" row, row 0 reports the first type.
				if (withAll && position == 0) {
					listener.onSelected("-1");
				} else {
					listener.onSelected((String) parent.getItemAtPosition(position));
				}
			}
		});
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// Transparent background, so only the list layout shows.
		setBackgroundDrawable(new ColorDrawable(0));
	}

	public interface FilterListener {
		void onSelected(String filterContent);
	}
}
