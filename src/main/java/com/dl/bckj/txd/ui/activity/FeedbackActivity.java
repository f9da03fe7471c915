/*
 * Toolbar activity whose content is a FeedbackFragment placed into the presenter's container
 * during initViews.
 */
package com.dl.bckj.txd.ui.activity;

import com.dl.bckj.txd.ui.fragment.FeedbackFragment;

public class FeedbackActivity extends BaseToolbarActivity {

    @Override
    protected void initViews() {
        super.initViews();
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), FeedbackFragment.newInstance()).commit();
    }
}
