/*
 * Shows the bank-card view. Any click the view reports opens an external web page through an
 * ACTION_VIEW intent, and the clicked id is not inspected.
 */
package com.dl.bckj.txd.ui.fragment;

import android.content.Intent;
import android.net.Uri;

import com.dl.bckj.txd.ui.page.BankCardView;
import com.dl.bckj.txd.ui.page.Callback;

/**
 * [银行卡绑定]<BR>
 */
public class BankCardMFragment extends BasePresenterFragment<BankCardView> {

    /**
     * The argument t is ignored, so every reported click leads to the same page.
     */
    Callback<Integer> clickListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer t) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://account.ips.com.cn/"));
            startActivity(intent);
        }
    };

    public static BankCardMFragment newInstance() {
        return new BankCardMFragment();
    }

    @Override
    protected Class<BankCardView> getPresenterClass() {
        return BankCardView.class;
    }

    @Override
    protected void onBindPresenter() {
        // The listener is this fragment's only binding; no arguments are read.
        presenter.setClickListener(clickListener);
    }

}
