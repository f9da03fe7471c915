/*
 * Creates a PersonalCodeFragment and swaps it into the presenter's container once the base toolbar
 * views are set up.
 */
package com.dl.bckj.txd.ui.activity;

import com.dl.bckj.txd.ui.fragment.PersonalCodeFragment;

public class PersonalCodeActivity extends BaseToolbarActivity {

    @Override
    protected void initViews() {
        super.initViews();
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), PersonalCodeFragment.newInstance()).commit();
    }
}
