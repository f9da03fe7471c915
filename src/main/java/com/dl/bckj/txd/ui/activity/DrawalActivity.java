/*
 * Shows the withdrawal screen and applies a withdrawal result that arrives in intent extras, both
 * on first setup and on each new intent. One DrawalFragment is kept in a field and reused, so a
 * later result updates the fragment already on screen instead of adding another.
 */
package com.dl.bckj.txd.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dl.bckj.txd.ui.fragment.DrawalFragment;
import com.dl.bckj.txd.util.DebugLog;

import java.util.Set;

public class DrawalActivity extends BaseToolbarActivity {

    private DrawalFragment drawalFragment ;
    /**
     * 处理提现返回的结果
     */
    private void applyDrawalResult() {
        Intent intent = getIntent();
        // Created once and reused by later calls.
        if (drawalFragment == null) {
            drawalFragment = DrawalFragment.newInstance();
        }
        if (intent != null && intent.getExtras() != null) {
            // pErrCode MG00000F with pStatus "10" marks the withdrawal finished. Any other
            // pErrCode with pStatus "9" marks it failed. Other combinations, such as MG00000F with
            // pStatus "9", leave the type unchanged.
            if ("MG00000F".equals(intent.getExtras().getString("pErrCode"))) {
                if ("10".equals(intent.getExtras().getString("pStatus"))) {
                    drawalFragment.setDrawalType(DrawalFragment.DrawalType.kFinished );
                }
            } else if ("9".equals(intent.getExtras().getString("pStatus"))) {
                drawalFragment.setDrawalType(DrawalFragment.DrawalType.kFailed );
            }
        }
        // isAdded stops a second commit of the same instance when onNewIntent reruns this while
        // the fragment is showing.
        if (!drawalFragment.isAdded()) {
            fragmentManager.beginTransaction().replace(presenter.getContainerId(), drawalFragment).commit();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        applyDrawalResult();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        logExtras(intent.getExtras());
        // setIntent makes getIntent inside applyDrawalResult see the new extras rather than the
        // launch intent's.
        setIntent(intent);
        applyDrawalResult();
    }

    /**
     * Called from onNewIntent, so every incoming intent's extras are logged, key by key, before
     * they are applied.
     */
    protected void logExtras(Bundle extras) {
        if (extras != null) {
            Set<String> keyset = extras.keySet();
            for (String key: keyset) {
                DebugLog.debug(key + ":\t" + extras.get(key));
            }
        } else DebugLog.debug("Extras is null");
    }
}
