/*
 * Hosts the RedPacketSummaryView presenter; binding only defers to the base class, so the fragment
 * adds no behaviour of its own.
 */
package com.dl.bckj.txd.ui.fragment;

import com.dl.bckj.txd.ui.page.RedPacketSummaryView;

public class RedpacketSummaryFragment extends BasePresenterFragment<RedPacketSummaryView> {

    public static RedpacketSummaryFragment newInstance() {
        return new RedpacketSummaryFragment();
    }

    @Override
    protected Class<RedPacketSummaryView> getPresenterClass() {
        return RedPacketSummaryView.class;
    }

    @Override
    protected void onBindPresenter() {
        super.onBindPresenter();
    }
}
