/*
 * Binds an IntegralPage presenter and adds nothing to the base fragment's binding.
 */
package com.dl.bckj.txd.ui.fragment;

import com.dl.bckj.txd.ui.page.IntegralPage;

/**
 * 我的积分
 */

public class IntegralFragment extends BasePresenterFragment<IntegralPage> {

    public static IntegralFragment newInstance() {
        return new IntegralFragment();
    }

    @Override
    protected Class<IntegralPage> getPresenterClass() {
        return IntegralPage.class;
    }

    @Override
    protected void onBindPresenter() {
        super.onBindPresenter();

    }
}
