/*
 * Toolbar activity whose content is a ChisFragment placed into the presenter's container during
 * initViews.
 */
package com.dl.bckj.txd.ui.activity;

import com.dl.bckj.txd.ui.fragment.ChisFragment;

public class ChisActivity extends BaseToolbarActivity {

    @Override
    protected void initViews() {
        super.initViews();
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), ChisFragment.newInstance()).commit();
    }
}
