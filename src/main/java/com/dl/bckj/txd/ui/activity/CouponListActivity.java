/*
 * Toolbar activity whose content is a CouponListFragment placed into the presenter's container
 * during initViews.
 */
package com.dl.bckj.txd.ui.activity;

import com.dl.bckj.txd.ui.fragment.CouponListFragment;

public class CouponListActivity extends BaseToolbarActivity {

    @Override
    protected void initViews() {
        super.initViews();
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), CouponListFragment.newInstance()).commit();
    }
}
