package com.dl.bckj.txd.ui.fragment;

import com.dl.bckj.txd.ui.page.RepaymentDetailView;

/**
 * Hosts the RepaymentDetailView presenter and adds no behaviour of its own.
 */
public class PaymentFragment extends BasePresenterFragment<RepaymentDetailView> {

    @Override
    protected Class<RepaymentDetailView> getPresenterClass() {
        return RepaymentDetailView.class;
    }
}
