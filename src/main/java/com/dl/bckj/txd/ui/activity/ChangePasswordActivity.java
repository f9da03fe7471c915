/*
 * Toolbar activity whose content is a ChangePasswordFragment placed into the presenter's container
 * during initViews.
 */
package com.dl.bckj.txd.ui.activity;

import com.dl.bckj.txd.ui.fragment.ChangePasswordFragment;

public class ChangePasswordActivity extends BaseToolbarActivity {

    @Override
    protected void initViews() {
        super.initViews();
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), ChangePasswordFragment.newInstance()).commit();
    }
}
