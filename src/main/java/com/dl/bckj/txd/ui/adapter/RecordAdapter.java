/*
 * Shows ApiIpsRecord entries as TurnOverItem rows: amount, bill number, memo, date, type and state
 * text. The state colour comes from comparing the state string with a string resource, so a failed
 * record turns red and every other state uses the default font colour. The record list is held by
 * reference, and getCount treats null as empty.
 */
package com.dl.bckj.txd.ui.adapter;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.app.TongXueDaiApplication;
import com.dl.bckj.txd.bean.ApiIpsRecord;
import com.dl.bckj.txd.ui.page.TurnOverItem;
import com.dl.bckj.txd.util.ResUtil;

import java.util.List;

public class RecordAdapter extends ViewBindingAdapter<TurnOverItem> {

	/**
	 * Shared with the caller, not copied, and replaced through setRecords.
	 */
	private List<ApiIpsRecord> records ;
	
	public RecordAdapter(List<ApiIpsRecord> records) {
		setRecords(records);
	}
	
	@Override
	protected Class<TurnOverItem> getPresenterClass() {
		return TurnOverItem.class;
	}

	@Override
	protected void bindItem(int position) {
		// Double.valueOf turns getpAmt into the Double that setMoney receives.
		presenter.setMoney(Double.valueOf(records.get(position).getpAmt()));
		presenter.setNum(records.get(position).getpBillNo());
		presenter.setRemark(records.get(position).getpMemo());
		presenter.setTime(records.get(position).getpDate());
		presenter.setType(records.get(position).getType());
		String status = records.get(position).getState();
		presenter.setState(status);
		// Failure is detected by comparing text: only a state equal to the turn_over_fail resource
		// string in the current locale is coloured red.
		if (ResUtil.getString(R.string.turn_over_fail).equals(status)) {
			presenter.setStateColor(TongXueDaiApplication.getInstance().getResources().getColor(R.color.red));
		}else {
			presenter.setStateColor(TongXueDaiApplication.getInstance().getResources().getColor(R.color.default_font_color));
		}
	}

	public void setRecords(List<ApiIpsRecord> records) {
		this.records = records;
	}
	
	public ApiIpsRecord getRecord(int position) {
		return records.get(position);
	}
	
	@Override
	public int getCount() {
		return records == null ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
		return getRecord(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, not stable record keys.
		return position;
	}
	
}
