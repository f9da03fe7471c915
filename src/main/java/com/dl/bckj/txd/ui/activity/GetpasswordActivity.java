/*
 * Toolbar activity whose content is a GetpasswordFragment placed into the presenter's container
 * during initViews.
 */
package com.dl.bckj.txd.ui.activity;

import com.dl.bckj.txd.ui.fragment.GetpasswordFragment;

public class GetpasswordActivity extends BaseToolbarActivity {

    @Override
    protected void initViews() {
        super.initViews();
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), GetpasswordFragment.newInstance()).commit();
    }
}
