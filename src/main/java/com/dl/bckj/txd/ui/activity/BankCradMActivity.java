/*
 * Toolbar activity whose only content is a BankCardMFragment, placed into the presenter's
 * container during initViews.
 */
package com.dl.bckj.txd.ui.activity;

import com.dl.bckj.txd.ui.fragment.BankCardMFragment;

public class BankCradMActivity extends BaseToolbarActivity {

    @Override
    protected void initViews() {
        super.initViews();
        fragmentManager.beginTransaction()
                .replace(presenter.getContainerId(), BankCardMFragment.newInstance())
                .commit();
    }
}
