/*
 * Shows a RepaymentDetailFragment whose arguments come from the launch intent's repay item,
 * principal and remaining coupon money. Later intents with extras set the repayment status on that
 * fragment instead. handleIntent runs from initViews and from onNewIntent after setIntent.
 */
package com.dl.bckj.txd.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dl.bckj.txd.bean.RepayItemInfo;
import com.dl.bckj.txd.ui.fragment.RepaymentDetailFragment;

public class RepaymentDetailActivity extends BaseToolbarActivity {
    private RepaymentDetailFragment detailFragment;

    private void handleIntent() {
        Intent intent = getIntent();
        // This result branch needs an existing fragment. MG00008F gives kSucceed; any other
        // pErrCode, including none at all, gives kFailed.
        if (detailFragment != null && intent != null && intent.getExtras() != null) {
            if ("MG00008F".equals(intent.getExtras().getString("pErrCode"))) {
                detailFragment.setRepaymentStatus(RepaymentDetailFragment.RepayStatus.kSucceed);
            } else {
                detailFragment.setRepaymentStatus(RepaymentDetailFragment.RepayStatus.kFailed);
            }
        } else {
            // On the first run detailFragment is null, so this branch builds and adds the fragment
            // even when the intent has extras.
            if (detailFragment == null) {
                detailFragment = RepaymentDetailFragment.newInstance();
            }
            RepayItemInfo repayItemInfo = intent.getParcelableExtra("repay_item_info");
            // A missing principal defaults to -1 and missing coupon money to 0.0.
            double principal = intent.getDoubleExtra("principal", -1);
            Double restCouponMoney = intent.getDoubleExtra("rest_coupon_money", 0.0);
            Bundle bundle = new Bundle();
            // Keys are renamed for the fragment: repay_item_info becomes repaymentItemInfo and
            // rest_coupon_money becomes restCoupon.
            bundle.putParcelable("repaymentItemInfo", repayItemInfo);
            bundle.putDouble("principal", principal);
            bundle.putDouble("restCoupon", restCouponMoney);
            detailFragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(presenter.getContainerId(), detailFragment).commit();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        handleIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent();
    }
}
