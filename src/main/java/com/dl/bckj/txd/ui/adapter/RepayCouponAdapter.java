/*
 * Shows the installments of one order as checkable rows, each of which can hold a coupon, and
 * keeps them checked in order. A period can be checked only after the one before it, and
 * unchecking a period whose next period is checked clears that period and every later one.
 * bindItem gives each row's presenter two shared Callback fields plus the row position. Taps then
 * reach toggleCheck, which changes the RepayItemInfo objects in place and posts "show_amount", and
 * chooseCoupon, which checks the order's remaining coupon allowance before posting "choose_coupon"
 * with the position. repayItems is the caller's list, not a copy.
 */
package com.dl.bckj.txd.ui.adapter;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.bean.OrderItemInfo;
import com.dl.bckj.txd.bean.RepayItemInfo;
import com.dl.bckj.txd.ui.event.BaseEvent;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.RepaymentBatchItem;
import com.dl.bckj.txd.util.ResUtil;
import com.dl.bckj.txd.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class RepayCouponAdapter extends ViewBindingAdapter<RepaymentBatchItem> {

	private List<RepayItemInfo> repayItems;
	/**
	 * Supplies the coupon rules: the isClipCoupon flag and the max and used coupon amounts.
	 */
	private OrderItemInfo orderInfo;

	Callback<Integer> chooseCouponListener = new Callback<Integer>() {

		@Override
		public void onSelected(Integer position) {
			chooseCoupon(position);
		}
	};

	Callback<Integer> toggleCheckListener = new Callback<Integer>() {

		@Override
		public void onSelected(Integer position) {
			toggleCheck(position);
		}
	};


	public RepayCouponAdapter(List<RepayItemInfo> repayItems, OrderItemInfo orderInfo) {
		this.repayItems = repayItems;
		this.orderInfo = orderInfo;
	}
	
	/**
	 * 计算所有被选还款期数的优惠券总额
	 */
	private Double computeCouponTotal() {
		// Only checked rows with a positive coupon id count: rows checked with real coupon values
		// 5 and 3, plus an unchecked row holding 10, give 8.0.
		Double total = 0.0d;
		for (RepayItemInfo item : repayItems) {
			if (item.isCheck() && item.getClipCouponId()>0) {
				total += item.getCouponRealMoney();
			}
		}
		return total;
	}

	private void toggleCheck(int position) {
		// Both ordering rules below are evaluated, and either one clears can, which skips the
		// plain toggle.
		boolean can = true;
		
		// Period n needs period n-1 checked; tapping index 2 while index 1 is unchecked only shows
		// the toast, and show_amount is still posted.
		if (position != 0 &&  !repayItems.get(position - 1).isCheck()) {
			can = false;
			ToastUtils.showLongToast(ResUtil.getString(R.string.repayment_step_restriction));
		}
		
		//如果它的下一期勾选了，则取消本期及之后各期的勾选
		if (position != repayItems.size() - 1 && repayItems.get(position + 1).isCheck()) {
			can = false;
			
			// Clearing also zeroes the coupon id and both coupon amounts, so computeCouponTotal
			// stops counting these rows.
			for (int i =position;i<repayItems.size();i++ ) {
				if (repayItems.get(i).isCheck()) {
					repayItems.get(i).setCheck(false);
					repayItems.get(i).setClipCouponId(0);
					repayItems.get(i).setClipCouponMoney(0d);
					repayItems.get(i).setCouponRealMoney(0d);
				}
			}
			
			notifyDataSetChanged();
		}
		
		
		

		// Unchecking drops the row's coupon data, while checking leaves the coupon fields
		// unchanged.
		if (can) {
			if (repayItems.get(position).isCheck()) {
				repayItems.get(position).setCheck(false);
				repayItems.get(position).setClipCouponId(0);
				repayItems.get(position).setClipCouponMoney(0d);
				repayItems.get(position).setCouponRealMoney(0d);
			} else {
				repayItems.get(position).setCheck(true);
			}

			notifyDataSetChanged();

		}

		//发送点击了checkbox的消息
		EventBus.getDefault().post(new BaseEvent("show_amount"));
	}

	/**
	 * A tap on a row whose previous period is unchecked does nothing and gives no feedback.
	 */
	private void chooseCoupon(int position) {
		if (position==0||repayItems.get(position-1).isCheck()) {//只用可以选第一期或者它的上一期勾选了才可以被选
			//校验后只能使用的代金券的情况
			if (orderInfo.getIsClipCoupon() == 1) {
				RepayItemInfo repayItemInfo = repayItems.get(position);
				// The cap is checked only when this row has no coupon yet (id 0), so replacing a
				// coupon the row already has skips the check.
				if (repayItemInfo != null && repayItemInfo.getClipCouponId() == 0) {
					//该笔待还的订单最多可以使用的代金券的数额
					Double canUseMaxCoupon = orderInfo.getMaxClipCoupon() - orderInfo.getUsedClipCoupon();
					// The request is blocked once the checked coupons reach the remaining
					// allowance: with max 20, used 5 and total 15, compareTo returns 0 and the
					// toast is shown.
					if (computeCouponTotal().compareTo(canUseMaxCoupon) >= 0) {
						ToastUtils.showShortToast(ResUtil.getString(R.string.repayment_coupon_exceed));
						return;
					}
				}
			}
			//开启选择优惠券的页面
			BaseEvent message = new BaseEvent("choose_coupon");
			message.setData(position);
			EventBus.getDefault().post(message);
		}
	}

	@Override
	protected Class<RepaymentBatchItem> getPresenterClass() {
		return RepaymentBatchItem.class;
	}

	@Override
	protected void bindItem(int position) {
		// 设置点击事件监听1
		presenter.setPeriodClickListener(chooseCouponListener);

		// 设置点击事件监听2
		presenter.setItemClickListener(toggleCheckListener);

		// 设置位置
		presenter.setPosition(position);

		// The listeners and position are set before this null check, so a null entry still gets
		// them but no content.
		RepayItemInfo item = repayItems.get(position);
		if (item != null) {
			// 设置期数
			presenter.setPeriods(item.getNowPeriod());

			// A positive late-fee date adds the late fee to the amount and selects the penalty
			// reminder text.
			if (item.getLatefeeDate() > 0) {
				//还款额=本期待还+滞纳金
				Double money = item.getPeriodRepay() + item.getLatefeeMoney();
				presenter.setMoney(money);
				presenter.setRemindText(ResUtil.getString(R.string.repayment_items_penalty));
			} else {
				presenter.setMoney(item.getPeriodRepay());
				presenter.setRemindText(ResUtil.getString(R.string.repayment_items_no_penalty));
			}

			if (item.isCheck()) {
				presenter.setChecked(true);
			} else {
				presenter.setChecked(false);
			}
			
			// Coupon text needs both a check and a coupon id; the format string receives the face
			// value first, then the real value.
			if (item.isCheck() && item.getClipCouponId()>0) {
				presenter.setCouponText(String.format(ResUtil.getString(R.string.repayment_coupon_real_money), item.getClipCouponMoney(), item.getCouponRealMoney()));
			}else {
				presenter.setCouponText("");
			}
			
		}

		// With no allowance left (max minus used at or below zero), the coupon area is hidden on
		// every row.
		if (orderInfo != null) {
			//该笔订单已无可用代金券额度时隐藏代金券布局
			if ((orderInfo.getMaxClipCoupon() - orderInfo.getUsedClipCoupon()) <= 0) {
				presenter.hideCouponLayout();
			}
		}
	}

	public RepayItemInfo getRepayItem(int position) {
		return repayItems.get(position);
	}

	@Override
	public int getCount() {
		return (repayItems == null ? 0 : repayItems.size());
	}

	@Override
	public Object getItem(int position) {
		return getRepayItem(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so a row's id follows its index.
		return position;
	}
}
