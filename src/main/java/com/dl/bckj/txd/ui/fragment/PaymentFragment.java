package com.dl.bckj.txd.ui.fragment;

import com.dl.bckj.txd.ui.page.RepaymentDetailFragment2;

/**
 * Hosts the RepaymentDetailFragment2 presenter and adds no behaviour of its own.
 */
public class PaymentFragment extends BasePresenterFragment<RepaymentDetailFragment2> {

    @Override
    protected Class<RepaymentDetailFragment2> getPresenterClass() {
        return RepaymentDetailFragment2.class;
    }
}
