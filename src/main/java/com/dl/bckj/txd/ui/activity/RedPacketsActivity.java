/*
 * Places the red packet fragment in the toolbar activity's container when initViews runs, after
 * the base setup.
 */
package com.dl.bckj.txd.ui.activity;

import com.dl.bckj.txd.ui.fragment.RedPacketFragment;

/**
 * 红包界面  视图容器
 */
public class RedPacketsActivity extends BaseToolbarActivity {

    @Override
    protected void initViews() {
        super.initViews();
        fragmentManager.beginTransaction()
                .replace(presenter.getContainerId(), RedPacketFragment.newInstance())
                .commit();
    }
}
