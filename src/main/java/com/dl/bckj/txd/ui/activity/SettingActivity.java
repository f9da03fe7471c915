/*
 * Fills the toolbar activity's container with the settings fragment in initViews, after the base
 * class has set up its views.
 */
package com.dl.bckj.txd.ui.activity;

import com.dl.bckj.txd.ui.fragment.SettingFragment;

/**
 * 设置Activity  容纳界面设置的Fragment
 */
public class SettingActivity extends BaseToolbarActivity {
    @Override
    protected void initViews() {
        super.initViews();
        fragmentManager.beginTransaction()
                .replace(presenter.getContainerId(), SettingFragment.newInstance())
                .commit();
    }
}
