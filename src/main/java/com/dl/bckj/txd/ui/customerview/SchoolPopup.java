/*
 * Shows a full-screen list of schools and returns the tapped one. The adapter and the click
 * handler use the same list, so the tapped row position is used directly as an index into it. A
 * tap dismisses the popup before calling the listener.
 */
package com.dl.bckj.txd.ui.customerview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.bean.SchoolInfo;
import com.dl.bckj.txd.ui.adapter.SchoolAdapter;

import java.util.List;

@SuppressLint("InflateParams")
public class SchoolPopup extends PopupWindow {

	private View contentView;

	public SchoolPopup(Activity activity, final List<SchoolInfo> schools,
			final OnSchoolSelectListener listener) {
		super(activity);
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.popup_query_school, null);
		ListView listView = (ListView) contentView
				.findViewById(R.id.query_school_listview);
		// The adapter shows the same list object that the click handler indexes.
		SchoolAdapter adapter = new SchoolAdapter(schools);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				SchoolPopup.this.dismiss();
				// The row position from the click is the index into schools.
				listener.onSchoolSelected(schools.get(index));
			}
		});

		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// Unlike the picker popups, the height is MATCH_PARENT, so the popup fills the window
		// vertically.
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}

	public interface OnSchoolSelectListener {
		public void onSchoolSelected(SchoolInfo school);
	}
}
