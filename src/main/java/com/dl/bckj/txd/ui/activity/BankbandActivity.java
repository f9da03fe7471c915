/*
 * Toolbar activity that places a BankbandFragment from newInstance into the presenter's container,
 * without a Bundle of its own.
 */
package com.dl.bckj.txd.ui.activity;

import com.dl.bckj.txd.ui.fragment.BankbandFragment;

public class BankbandActivity extends BaseToolbarActivity {

    @Override
    protected void initViews() {
        super.initViews();
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), BankbandFragment.newInstance()).commit();
    }
}
