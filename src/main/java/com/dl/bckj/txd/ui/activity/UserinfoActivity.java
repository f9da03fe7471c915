/*
 * Shows UserinfoFragment in the presenter's container and declares NaviBaseView as the presenter
 * class that supplies that container.
 */
package com.dl.bckj.txd.ui.activity;

import com.dl.bckj.txd.ui.page.NaviBaseView;
import com.dl.bckj.txd.ui.fragment.UserinfoFragment;

public class UserinfoActivity extends BaseToolbarActivity {
    @Override
    protected void initViews() {
        super.initViews();
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), UserinfoFragment.newInstance()).commit();
    }

    @Override
    protected Class<NaviBaseView> getPresenterClass() {
        return NaviBaseView.class;
    }
}
