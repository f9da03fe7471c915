/*
 * Copies the launching intent's orderId, couponId and selected_coupon_array extras into the
 * arguments of a CouponPaymentListFragment, then shows it in the toolbar container.
 */
package com.dl.bckj.txd.ui.activity;

import android.os.Bundle;

import com.dl.bckj.txd.ui.fragment.CouponPaymentListFragment;

import java.util.ArrayList;

public class CouponPaymentListActivity extends BaseToolbarActivity {

    @Override
    protected void initViews() {
        super.initViews();
        String orderId = getIntent().getStringExtra("orderId");
        // couponId is -1 when the intent has no such extra.
        int couponId = getIntent().getIntExtra("couponId", -1);
        final ArrayList<Integer> selected_coupon_array = getIntent().getIntegerArrayListExtra("selected_coupon_array");

        CouponPaymentListFragment fragment = CouponPaymentListFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        bundle.putInt("couponId", couponId);
        // The list is added to the arguments only when the intent carried one.
        if (selected_coupon_array != null) {
            bundle.putIntegerArrayList("selected_coupon_array", selected_coupon_array);
        }
        fragment.setArguments(bundle);

        fragmentManager.beginTransaction().replace(presenter.getContainerId(), fragment).commit();
    }
}
