/*
 * On bind, fetches the user's recharge account details, fills the view and attaches the button
 * listener. The button validates the typed amount, stores it in amount and starts the payment
 * launcher with the fetched details plus that amount. On resume, rechargeType either shows the
 * view in a finished, read-only form with a success toast, or closes the activity with a cancel or
 * failure toast. In the finished state the button only closes the activity.
 */
package com.dl.bckj.txd.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.apihandler.IpsRechargeRequest;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.ips.IPSRechargeInfo;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.RechargeView;
import com.dl.bckj.txd.user.UserSession;
import com.dl.bckj.txd.util.AppUtils;
import com.dl.bckj.txd.util.DebugLog;
import com.dl.bckj.txd.util.ResUtil;
import com.dl.bckj.txd.util.ToastUtils;

/**
 * Recharge screen. rechargeType is set from outside and decides what onResumePage does; kRecharge
 * does nothing there.
 */
public class RechargeFragment extends BasePresenterFragment<RechargeView> {

    public enum RechargeType {
        kRecharge,
        kFinished,
        kCancled,
        kFailed
    }

    /**
     * Set only by a successful loadRechargeInfo; fillRechargeView and startPayment both read it.
     */
    private IPSRechargeInfo rechargeInfo;
    private RechargeType rechargeType = RechargeType.kRecharge;
    /**
     * The validated amount, copied from the view just before startPayment, which sends it as
     * pTrdAmt.
     */
    private String amount;

    public static RechargeFragment newInstance() {
        return new RechargeFragment();
    }

    @Override
    protected Class<RechargeView> getPresenterClass() {
        return RechargeView.class;
    }

    @Override
    protected void onResumePage() {
        // The kFinished branch refills the view from the rechargeInfo fetched earlier.
        if (rechargeType == RechargeType.kFinished) {
            fillRechargeView();
            ToastUtils.showLongToast(ResUtil.getString(R.string.recharge_succeed));
        } else if (rechargeType == RechargeType.kCancled) {
            getActivity().finish();
            ToastUtils.showLongToast(ResUtil.getString(R.string.recharge_canceled));
        } else if (rechargeType == RechargeType.kFailed) {
            getActivity().finish();
            ToastUtils.showLongToast(ResUtil.getString(R.string.recharge_failed));
        }
    }

    @Override
    protected void onBindPresenter() {
        // clickListener is attached only later in fillRechargeView, once the details have loaded.
        presenter.setMoney(ResUtil.getString(R.string.recharge_money_title));
        presenter.setMoneyHint(ResUtil.getString(R.string.recharge_money_tips));
        loadRechargeInfo();
    }

    Callback<Integer> clickListener = new Callback<Integer>() {

        @Override
        public void onSelected(final Integer id) {
            // In the finished state the same button closes the screen instead of paying.
            if (rechargeType == RechargeType.kFinished) {
                getActivity().finish();
                return;
            }

            // Checks run in order (empty, not a money amount, leading zero, zero value), and the
            // first failure shows its toast and stops; only input that passes all four is copied
            // into amount.
            if (TextUtils.isEmpty(presenter.getMoney())) {
                ToastUtils.showLongToast(ResUtil.getString(R.string.money_empty));
                return;
            } else if (!AppUtils.isMoneyAmount(presenter.getMoney())) {
                ToastUtils.showLongToast(ResUtil.getString(R.string.money_format_error));
                return;
            } else if (AppUtils.hasLeadingZero(presenter.getMoney())) {
                ToastUtils.showLongToast(ResUtil.getString(R.string.money_format_error));
                return;
            } else if (AppUtils.isZeroAmount(presenter.getMoney())) {
                ToastUtils.showLongToast(ResUtil.getString(R.string.input_more_than_zero));
                return;
            } else {
                amount = presenter.getMoney();
            }

            ProgressFragment.getInstance().show(getFragmentManager(), null);

            startPayment(rechargeInfo);
            // startPayment returns once it has handed off to the launcher, so the dialog is
            // dismissed right after it.
            ProgressFragment.getInstance().dismiss();
        }
    };

    /**
     * Copies each fetched field into a Bundle under its own key, except pTrdAmt, which comes from
     * the validated amount. The bundle and the current activity go to PaymentLauncher.start.
     */
    private void startPayment(IPSRechargeInfo response) {

        Bundle bundle = new Bundle();
        bundle.putString("pMerCode", response.getpMerCode());
        bundle.putString("pMerBillNo", response.getpMerBillNo());
        bundle.putString("pAcctType", response.getpAcctType());
        bundle.putString("pIdentNo", response.getpIdentNo());
        bundle.putString("pRealName", response.getpRealName());
        bundle.putString("pIpsAcctNo", response.getpIpsAcctNo());
        bundle.putString("pTrdDate", response.getpTrdDate());

        bundle.putString("pTrdAmt", amount);

        bundle.putString("pChannelType", response.getpChannelType());
        bundle.putString("pTrdBnkCode", response.getpTrdBnkCode());
        bundle.putString("pMerFee", response.getpMerFee());
        bundle.putString("pIpsFeeType", response.getpIpsFeeType());
        bundle.putString("pS2SUrl", response.getpS2SUrl());
        bundle.putString("pMemo1", response.getpMemo1());
        bundle.putString("pMemo2", response.getpMemo2());
        bundle.putString("pMemo3", response.getpMemo3());
        com.payment.sdk.launcher.PaymentLauncher.start(101, getActivity(), bundle);
    }

    /**
     * Bank is shown as "name (account)", so bank "X" with account "1234" becomes "X (1234)". The
     * amount field is reset to its title text; in kFinished it is also disabled and the button
     * text changes.
     */
    private void fillRechargeView() {
        presenter.setName(rechargeInfo.getpRealName());
        presenter.setIpsAccount(rechargeInfo.getpEmail());
        presenter.setIdentify(rechargeInfo.getpIdentNo());
        presenter.setBank(String.format("%s (%s)", rechargeInfo.getpBankName(), rechargeInfo.getpBkAccNo()));

        presenter.setMoney(ResUtil.getString(R.string.recharge_money_title));

        presenter.setListener(clickListener);

        if (rechargeType == RechargeType.kFinished) {
            presenter.setMoneyEnabled(false);
            presenter.setNextText(ResUtil.getString(R.string.recharge_finished_title));
        }
    }

    /**
     * On error nothing is filled and no click listener is attached.
     */
    private void loadRechargeInfo() {

        ProgressFragment.getInstance().show(getFragmentManager(), null);

        new IpsRechargeRequest(UserSession.getInstance().getUserId()).execute(new ResponseListener<IPSRechargeInfo>() {

            @Override
            public void onError(ApiException e) {
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void onSuccess(IPSRechargeInfo response) {
                DebugLog.debug("response info ....");
                rechargeInfo = response;
                fillRechargeView();
                ProgressFragment.getInstance().dismiss();
            }
        });
    }

    /**
     * The value is read on the next onResumePage and on every button click.
     */
    public void setRechargeType(RechargeType type) {
        this.rechargeType = type;
    }
}
