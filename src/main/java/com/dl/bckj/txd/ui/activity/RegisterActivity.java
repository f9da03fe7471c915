package com.dl.bckj.txd.ui.activity;

import com.dl.bckj.txd.ui.fragment.RegisterFragment;

/**
 * Shows RegisterFragment in the presenter's container, replacing whatever it held.
 */
public class RegisterActivity extends BaseToolbarActivity {

    @Override
    protected void initViews() {
        super.initViews();
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), RegisterFragment.newInstance()).commit();
    }
}
