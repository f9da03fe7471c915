/*
 * Shows a RepaymentBatchFragment built from an order_info extra, and reuses the same fragment when
 * a later intent carries a pErrCode result. The fragment is put in the container only for intents
 * without pErrCode; result intents only set its repayment status. handleIntent runs from initViews
 * and from onNewIntent.
 */
package com.dl.bckj.txd.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dl.bckj.txd.bean.OrderDetailInfo;
import com.dl.bckj.txd.util.DebugLog;
import com.dl.bckj.txd.ui.fragment.RepaymentBatchFragment;

public class RepaymentBatchActivity extends BaseToolbarActivity {
    RepaymentBatchFragment batchFragment = null;

    private void handleIntent() {
        Intent intent = getIntent();
        logExtras(intent.getExtras());
        if (batchFragment == null) {
            batchFragment = RepaymentBatchFragment.newInstance();
        }
        // MG00008F marks success and any other non-null pErrCode marks failure. An intent with no
        // extras or no pErrCode is treated as a new order and replaces the container again.
        if (intent != null && intent.getExtras() != null && intent.getExtras().getString("pErrCode") != null) {
            if ("MG00008F".equals(intent.getExtras().getString("pErrCode"))) {
                batchFragment.setRepaymentStatus(RepaymentBatchFragment.RepaymentStatus.kSucceed);
            } else {
                batchFragment.setRepaymentStatus(RepaymentBatchFragment.RepaymentStatus.kFailed);
            }
        } else {
            OrderDetailInfo orderInfo = getIntent().getParcelableExtra("order_info");
            Bundle bundle = new Bundle();
            bundle.putParcelable("order_info", orderInfo);
            batchFragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(presenter.getContainerId(), batchFragment).commit();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        handleIntent();
    }


    /**
     * Debug-logs each extra as key, tab, value, or logs a note when the bundle is null.
     */
    protected void logExtras(Bundle extras) {
        if (extras != null) {
            for (String key : extras.keySet())
                DebugLog.debug(key + ":\t" + extras.get(key));
        } else
            DebugLog.debug("Extras is null");

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that handleIntent reads the new extras.
        setIntent(intent);
        handleIntent();
    }
}
