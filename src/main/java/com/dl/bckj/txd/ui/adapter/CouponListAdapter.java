/*
 * Binds the user's coupons into CouponItemView rows through ViewBindingAdapter. Each row gets the
 * coupon's remark, end time, denomination and name, and its isUsed code is mapped to a status
 * label and color.
 */
package com.dl.bckj.txd.ui.adapter;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.bean.UserClipCoupon;
import com.dl.bckj.txd.ui.page.CouponItemView;
import com.dl.bckj.txd.util.ResUtil;

import java.util.List;

public class CouponListAdapter extends ViewBindingAdapter<CouponItemView> {

	private List<UserClipCoupon> coupons;

	public CouponListAdapter(List<UserClipCoupon> coupons) {
		super();
		setCoupons(coupons);
	}

	@Override
	protected Class<CouponItemView> getPresenterClass() {
		return CouponItemView.class;
	}

	@Override
	protected void bindItem(int position) {
		presenter.setAmountInfo(coupons.get(position).getRemark());
		presenter.setDateline(coupons.get(position).getEndTime());
		presenter.setMoney(coupons.get(position).getDenomination());
		presenter.setTitle(coupons.get(position).getClipCouponName());
		// Codes 0 to 3 each pick a label and a color. Any other value calls no setState, so a
		// recycled row keeps the state from its last bind.
		int isUsed = coupons.get(position).getIsUsed();
		if (isUsed == 0) {
			presenter.setState(ResUtil.getString(R.string.coupon_use), R.color.notice_color);
		} else if (isUsed == 1) {
			presenter.setState(ResUtil.getString(R.string.coupon_unused), R.color.tab_checked);
		} else if (isUsed == 2) {
			presenter.setState(ResUtil.getString(R.string.coupon_using), R.color.red);
		} else if (isUsed == 3) {
			presenter.setState(ResUtil.getString(R.string.coupon_expired), R.color.orange);
		}
	}
	
	/**
	 * Replaces the list and refreshes the rows. A null list gives zero rows through getCount.
	 */
	public void setCoupons(List<UserClipCoupon> coupons) {
		this.coupons = coupons;
		notifyDataSetChanged();
	}
	
	public UserClipCoupon getCoupon(int position) {
		return coupons.get(position);
	}

	@Override
	public int getCount() {
		return coupons == null ? 0 : coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return getCoupon(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
