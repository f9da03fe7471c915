/*
 * Creates a TurnoverFragment and swaps it into the presenter's container once the base toolbar
 * views are set up.
 */
package com.dl.bckj.txd.ui.activity;

import com.dl.bckj.txd.ui.fragment.TurnoverFragment;

public class TurnoverActivity extends BaseToolbarActivity {

    @Override
    protected void initViews() {
        super.initViews();
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), TurnoverFragment.newInstance()).commit();
    }
}
