/*
 * Shows each SchoolInfo's sub-school name as a SchoolInfoItem row, and getCount treats a null list
 * as empty.
 */
package com.dl.bckj.txd.ui.adapter;

import com.dl.bckj.txd.bean.SchoolInfo;
import com.dl.bckj.txd.ui.page.SchoolInfoItem;

import java.util.List;

public class SchoolAdapter extends ViewBindingAdapter<SchoolInfoItem> {

	List<SchoolInfo> schools;

	public SchoolAdapter(List<SchoolInfo> schools) {
		this.schools = schools;
	}

	@Override
	protected Class<SchoolInfoItem> getPresenterClass() {
		return SchoolInfoItem.class;
	}

	@Override
	protected void bindItem(int position) {
		presenter.setText(schools.get(position).getSubSchoolName());
	}

	@Override
	public int getCount() {
		return (schools != null ? schools.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the SchoolInfo, so callers of getItem get an Integer
		// back.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
}
