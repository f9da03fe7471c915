/*
 * Lists the coupons open for a payment and puts a check on the one whose id equals
 * selectedCouponId. setCoupons drops coupons whose ids are in selectedCouponIds, so
 * setSelectedCouponIds must be called before setCoupons for the filter to apply.
 * setSelectedCouponId only affects rows bound after it is called.
 */
package com.dl.bckj.txd.ui.adapter;

import com.dl.bckj.txd.bean.UserClipCoupon;
import com.dl.bckj.txd.ui.page.PaymentCouponItemView;

import java.util.ArrayList;
import java.util.List;

public class CouponPaymentAdapter extends ViewBindingAdapter<PaymentCouponItemView> {
	
	private List<UserClipCoupon> coupons;
	/**
	 * -1 means no coupon is checked, as long as no coupon has id -1.
	 */
	private int selectedCouponId = -1;
	private int pendingCouponId = -1;
	private List<Integer> selectedCouponIds;

	public CouponPaymentAdapter(List<UserClipCoupon> coupons) {
		super();
		setCoupons(coupons);
	}

	@Override
	protected Class<PaymentCouponItemView> getPresenterClass() {
		return PaymentCouponItemView.class;
	}

	@Override
	protected void bindItem(int position) {
		presenter.setAmountInfo(coupons.get(position).getRemark());
		presenter.setDateline(coupons.get(position).getEndTime());
		presenter.setMoney(coupons.get(position).getDenomination());
		presenter.setTitle(coupons.get(position).getClipCouponName());
		if (coupons.get(position).getClipCouponId() == selectedCouponId) {
			presenter.setChecked(true);
		} else {
			presenter.setChecked(false);
		}
	}

	public void setCoupons(List<UserClipCoupon> coupons) {
		// Filtering happens only here; later changes to selectedCouponIds do not filter the
		// current list again. Example: ids [5] with coupons 3, 5 and 7 leave 3 and 7.
		if (selectedCouponIds != null && selectedCouponIds.size() > 0) {
			// leave out coupons that are already selected
			List<UserClipCoupon> newCoupons = new ArrayList<>();
			for (UserClipCoupon coupon : coupons) {
				boolean isSelected = false;
				for (int id : selectedCouponIds) {
					if (coupon.getClipCouponId() != id) continue;
					isSelected = true;
					break;
				}
				if (!isSelected) newCoupons.add(coupon);
			}
			this.coupons = newCoupons;
		} else {
			this.coupons = coupons;
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Does not call notifyDataSetChanged, so visible rows change only on their next bind.
	 */
	public void setSelectedCouponId(int id) {
		selectedCouponId = id;
	}
	
	public void setSelectedCouponIds(List<Integer> ids) {
		selectedCouponIds = ids;
	}
	
	public UserClipCoupon getCoupon(int position) {
		return coupons.get(position);
	}
	
	public void setPendingCouponId(int id) {
		pendingCouponId  = id;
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
