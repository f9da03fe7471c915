/*
 * Creates a ShareFragment and swaps it into the presenter's container once the base toolbar views
 * are set up.
 */
package com.dl.bckj.txd.ui.activity;

import com.dl.bckj.txd.ui.fragment.ShareFragment;

public class ShareActivity extends BaseToolbarActivity {

    @Override
    protected void initViews() {
        super.initViews();
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), ShareFragment.newInstance()).commit();
    }
}
