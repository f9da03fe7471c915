/*
 * Runs the bank-binding form. onBindPresenter reads "state" and "bankInfo" from the arguments,
 * pre-fills name, ID number, phone and email, and for state 1 locks the email and ticks the
 * agreement. The next button toasts when state is 1; otherwise it validates the form and starts
 * PaymentLauncher with the account fields plus the entered email. The service link opens
 * WebviewActivity with a title and URL.
 */
package com.dl.bckj.txd.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.payment.sdk.launcher.PaymentLauncher;
import com.dl.bckj.txd.R;
import com.dl.bckj.txd.bean.ApiIPSUserInfo;
import com.dl.bckj.txd.util.AppUtils;
import com.dl.bckj.txd.util.ToastUtils;
import com.dl.bckj.txd.ips.IPSAccountInfo;
import com.dl.bckj.txd.ui.activity.WebviewActivity;
import com.dl.bckj.txd.ui.page.BankBandView;
import com.dl.bckj.txd.ui.page.Callback;

/**
 * [银行卡绑定]<BR>
 */
public class BankbandFragment extends BasePresenterFragment<BankBandView> {
    /**
     * Assigned only in the not-yet-authenticated branch of onBindPresenter. With state 1 it stays
     * null, but then the next button never reaches submitBinding.
     */
    private IPSAccountInfo accountInfo;// 用于存储IPS账号相关信息
    /**
     * Read from the "state" argument; 1 means already authenticated.
     */
    private int state;

    Callback<Integer> clickListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer t) {
            // Clicks whose id is neither the next button nor the service link are ignored.
            if (t.intValue() == R.id.next_btn) {// 下一步
                if (state == 1) {
                    ToastUtils.showShortToast(getString(R.string.state_authen_click_notice));
                } else {
                    submitBinding();
                }
            } else if (t.intValue() == R.id.text_bankband_service) {// 跳转服务协议页面
                Intent intent = new Intent(getActivity(), WebviewActivity.class);
                intent.putExtra("web_url_title", getString(R.string.service));
                intent.putExtra("web_url", "http://www.lending-app.example/protocol/payment_xy.html");
                startActivity(intent);
            }
        }
    };

    // 传入常用信息
    private void fillInfo(String name, String idCard, String phone, String email) {
        presenter.setName(name);
        presenter.setCardNum(idCard);
        presenter.setPhone(phone);
        presenter.setMail(email);
        // state为1表示已认证
        if (state == 1) {
            presenter.disableMail();
            presenter.checkAgreement();
        }
    }

    // 提交绑定
    private void submitBinding() {
        // Checks run in order, and the first failure shows its toast and stops: missing account
        // info, empty email, bad email format, unticked agreement. For example, an empty email
        // shows bankband_mail_not_null without the format check running.
        if (accountInfo == null) {
            ToastUtils.showShortToast(getString(R.string.bankband_info_error));
        } else if (TextUtils.isEmpty(presenter.getMail())) {
            ToastUtils.showShortToast(getString(R.string.bankband_mail_not_null));
        } else if (!AppUtils.isEmail(presenter.getMail())) {
            ToastUtils.showShortToast(getString(R.string.bankband_mail_error));
        } else if (!presenter.isAgreementChecked()) {
            ToastUtils.showShortToast(getString(R.string.bankband_service_check));
        } else {
            // Every value comes from accountInfo except pEmail, which comes from the edited field,
            // so the user's edit overrides the pre-filled address.
            Bundle bun = new Bundle();
            bun.putString("platform", accountInfo.getPlatform());
            bun.putString("pMerCode", accountInfo.getpMerCode());
            bun.putString("pMerBillNo", accountInfo.getpMerBillNo());
            bun.putString("pIdentType", accountInfo.getpIdentType());
            bun.putString("pIdentNo", accountInfo.getpIdentNo());
            bun.putString("pRealName", accountInfo.getpRealName());
            bun.putString("pMobileNo", accountInfo.getpMobileNo());
            bun.putString("pEmail", presenter.getMail());
            bun.putString("pSmDate", accountInfo.getpSmDate());
            bun.putString("pS2SUrl", accountInfo.getpS2SUrl());
            bun.putString("pMemo1", accountInfo.getpMemo1());
            bun.putString("pMemo2", accountInfo.getpMemo2());
            bun.putString("pMemo3", accountInfo.getpMemo3());
            // 100 is the request code given to PaymentLauncher.start along with the host activity.
            PaymentLauncher.start(100, getActivity(), bun);
        }
    }

    public static BankbandFragment newInstance() {
        return new BankbandFragment();
    }

    @Override
    protected Class<BankBandView> getPresenterClass() {
        return BankBandView.class;
    }

    @Override
    protected void onBindPresenter() {
        // getArguments() must not be null here, or reading "state" throws.
        presenter.setListener(clickListener);
        Bundle bundle = getArguments();
        state = bundle.getInt("state");
        if (state == 1) {// 已认证
            // The same "bankInfo" key holds a different type depending on state: ApiIPSUserInfo
            // for 1 and IPSAccountInfo otherwise. A wrong pairing throws ClassCastException, and a
            // null value leaves the form empty.
            ApiIPSUserInfo apiIPSUserInfo = (ApiIPSUserInfo) bundle.get("bankInfo");
            if (apiIPSUserInfo != null) {
                fillInfo(apiIPSUserInfo.getpRealName(), apiIPSUserInfo.getpIdentNo(), apiIPSUserInfo.getpMobileNo(),
                        apiIPSUserInfo.getpEmail());
            }
        } else {// 未认证
            accountInfo = (IPSAccountInfo) bundle.get("bankInfo");
            if (accountInfo != null) {
                fillInfo(accountInfo.getpRealName(), accountInfo.getpIdentNo(), accountInfo.getpMobileNo(),
                        accountInfo.getpEmail());
            }
        }
    }
}
