/*
 * Toolbar activity whose content is a ContactsFragment placed into the presenter's container
 * during initViews.
 */
package com.dl.bckj.txd.ui.activity;

import com.dl.bckj.txd.ui.fragment.ContactsFragment;

public class ContactsActivity extends BaseToolbarActivity {

    @Override
    protected void initViews() {
        super.initViews();
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), ContactsFragment.newInstance()).commit();
    }
}
