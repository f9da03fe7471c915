/*
 * Lists repayment periods as RepaymentBillItemView rows, each with a date, a period label, a state
 * label and colour, and the monthly amount. Only the row at selectedPosition gets an enabled pay
 * button. Pressing pay reaches detailListener, which posts "launch_repayment_detail" with that
 * row's RepayItemInfo. No constructor sets the list, so setRepayItems supplies it; until then
 * getCount returns 0.
 */
package com.dl.bckj.txd.ui.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.bean.RepayItemInfo;
import com.dl.bckj.txd.ui.event.BaseEvent;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.RepaymentBillItemView;
import com.dl.bckj.txd.util.DebugLog;
import com.dl.bckj.txd.util.ResUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class RepayListAdapter extends ViewBindingAdapter<RepaymentBillItemView> {

	private List<RepayItemInfo> repayItems;
	/**
	 * Defaults to 0, so the first row is enabled until setSelectedPosition is called, and the
	 * setter does not refresh rows by itself.
	 */
	private int selectedPosition;
	
	Callback<Object> detailListener = new Callback<Object>() {

		@Override
		public void onSelected(Object obj) {
			// The callback receives the row position as an Object and casts it to Integer.
			Integer position = (Integer) obj;
			RepayItemInfo item = repayItems.get(position);
			if (item != null) {
				BaseEvent message = new BaseEvent("launch_repayment_detail");
				message.setData(item);
				EventBus.getDefault().post(message);
			}
		}
	};
	
	@Override
	protected Class<RepaymentBillItemView> getPresenterClass() {
		return RepaymentBillItemView.class;
	}

	@Override
	protected void bindItem(int position) {
		// 设置监听
		presenter.setPayListener(detailListener);
		
		//设置UI
		if (selectedPosition == position) {
			presenter.setPayEnabled(true);
		} else {
			presenter.setPayEnabled(false);
			// Only disabled rows get a button colour set; the enabled branch sets no colour.
			presenter.setPayButtonColor(R.color.white);
		}
		RepayItemInfo item = repayItems.get(position);
		if (item != null) {
			// The row index is passed, not getNowPeriod, which only feeds the period text below.
			presenter.setPeriodIndex(position);
			String repayTime = item.getRepayTime();
			// An empty repay time switches to getLastRepayTime together with the
			// repayment_periods_un_text wording.
			if (TextUtils.isEmpty(repayTime)) {
				presenter.setLastPayDate(item.getLastRepayTime());
				presenter.setPeriodsPayDate(String.format(ResUtil.getString(R.string.repayment_periods_un_text), item.getNowPeriod()));
			} else {
				presenter.setLastPayDate(repayTime);
				presenter.setPeriodsPayDate(String.format(ResUtil.getString(R.string.repayment_periods_text), item.getNowPeriod()));
			}

			//处理颜色和状态
			String stateName = null;
			int stateColor = R.color.orange;
			// Each state from 0 to 5 sets pay visibility and a label; orange stays the colour for
			// 0 and 4, 2 uses red, and 1, 3 and 5 use notice_color.
			if (item.getRepayState() == 0) {
				presenter.setPayVisible(true);
				stateName = ResUtil.getString(R.string.repayment_state_no_repayment);
			}
			if (item.getRepayState() == 1) {
				presenter.setPayVisible(false);
				stateName = ResUtil.getString(R.string.repayment_payed_button_title);
				stateColor = R.color.notice_color;
			}
			if (item.getRepayState() == 2) {
				presenter.setPayVisible(true);
				stateName = ResUtil.getString(R.string.repayment_paylate_button_title);
				stateColor = R.color.red;
			}
			if (item.getRepayState() == 3) {
				presenter.setPayVisible(false);
				stateName = ResUtil.getString(R.string.repayment_paying_button_title);
				stateColor = R.color.notice_color;
			}
			if (item.getRepayState() == 4) {
				presenter.setPayVisible(true);
				stateName = ResUtil.getString(R.string.repayment_payfailed_button_title);
			}
			if (item.getRepayState() == 5) {
				presenter.setPayVisible(false);
				stateName = ResUtil.getString(R.string.repayment_payabandon_button_title);
				stateColor = R.color.notice_color;
			}
			// Any other state logs, leaves pay visibility as it was, keeps stateName null and
			// passes colour 0.
			if (item.getRepayState() != 0 && item.getRepayState() != 1 && item.getRepayState() != 2 && item.getRepayState() != 3  && item.getRepayState() != 4 && item.getRepayState() != 5) {
				DebugLog.debug("unkonw repayment state : " + item.getRepayState().toString());
				stateColor = 0;
			}
			presenter.setState(stateName);
			presenter.setStateColor(stateColor);
			
			// A positive late-fee date shows the period amount plus the late fee and turns the
			// reminder on.
			if (item.getLatefeeDate() > 0) {
				//还款额=本期待还+滞纳金
				double periodMoney = item.getPeriodRepay();
				Double money = item.getLatefeeMoney() + periodMoney;
				presenter.setMoney(String.format(ResUtil.getString(R.string.repayment_paymoney_permonth), money));
				presenter.setRemindVisible(true);
			} else {
				presenter.setMoney(String.format(ResUtil.getString(R.string.repayment_paymoney_permonth), item.getPeriodRepay()));
				presenter.setRemindVisible(false);
			}
		}
	}

	public void setRepayItems(List<RepayItemInfo> repayItems) {
		this.repayItems = repayItems;
	}
	
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}
	
	@Override
	public int getCount() {
		return (repayItems != null ? repayItems.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		// A null list yields null here instead of an exception.
		return (repayItems != null ? repayItems.get(position) : null);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}
}
