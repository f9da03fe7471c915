/*
 * Shows one RechargeFragment and reuses it across intents. handleIntent runs at creation, and
 * again from onNewIntent after setIntent. It maps a returned pStatus to the fragment's recharge
 * type, and adds the fragment only if it is not yet attached.
 */
package com.dl.bckj.txd.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dl.bckj.txd.util.DebugLog;
import com.dl.bckj.txd.ui.fragment.RechargeFragment;

public class RechargeActivity extends BaseToolbarActivity {
    /**
     * Created lazily and kept for the activity's lifetime, so later intents update the same
     * instance.
     */
    private RechargeFragment rechargeFragment;

    private void handleIntent() {
        Intent intent = getIntent();
        if (rechargeFragment == null) {
            rechargeFragment = RechargeFragment.newInstance();
        }
        // A result intent with this pErrCode sets the fragment's status. The fragment is added
        // to the container once, whatever the first intent carries.
        if (intent != null && intent.getExtras() != null && "MG00000F".equals(intent.getExtras().getString("pErrCode"))) {
            logExtras(intent.getExtras());
            // pStatus 10 maps to kFinished, 9 to kFailed and 11 to kCancled; any other value
            // leaves the type unchanged.
            if ("10".equals(intent.getExtras().getString("pStatus"))) {
                rechargeFragment.setRechargeType(RechargeFragment.RechargeType.kFinished);
            } else if ("9".equals(intent.getExtras().getString("pStatus"))) {
                rechargeFragment.setRechargeType(RechargeFragment.RechargeType.kFailed);
            } else if ("11".equals(intent.getExtras().getString("pStatus"))) {
                rechargeFragment.setRechargeType(RechargeFragment.RechargeType.kCancled);
            }
        }
        if (!rechargeFragment.isAdded()) {
            fragmentManager.beginTransaction().replace(presenter.getContainerId(), rechargeFragment).commit();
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
        // setIntent comes first so that getIntent in handleIntent reads the new intent, not the
        // launch one.
        setIntent(intent);
        handleIntent();
    }
}
