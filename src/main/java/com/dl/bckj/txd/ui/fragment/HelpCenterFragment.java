/*
 * Binds HelpCenterPage to this fragment and adds nothing to the base class's binding.
 */
package com.dl.bckj.txd.ui.fragment;

import com.dl.bckj.txd.ui.page.HelpCenterPage;

public class HelpCenterFragment extends BasePresenterFragment<HelpCenterPage> {
    public static HelpCenterFragment newInstance() {
        return new HelpCenterFragment();
    }

    @Override
    protected Class<HelpCenterPage> getPresenterClass() {
        return HelpCenterPage.class;
    }

    @Override
    protected void onBindPresenter() {
        super.onBindPresenter();
    }
}
