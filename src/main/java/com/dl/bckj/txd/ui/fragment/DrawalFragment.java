/*
 * Runs a withdrawal screen. On bind it fills static hints, then fetches the user's withdrawal
 * details with IpsWithdrawRequest. Once they arrive, it copies name, account, ID number and bank
 * onto the RechargeView and wires the submit button. Pressing submit validates the entered amount
 * and re-reads the balance with UserInfoRequest. If the amount and balance pass three threshold
 * checks, the fetched details and a reduced amount go to the payment launcher. drawalType, set
 * through setDrawalType, changes each stage: in kFinished the button closes the activity instead
 * of submitting, and in kFailed the screen closes when the page resumes.
 */
package com.dl.bckj.txd.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.apihandler.IpsWithdrawRequest;
import com.dl.bckj.txd.apihandler.UserInfoRequest;
import com.dl.bckj.txd.bean.ApiUserInfo;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.ips.IPSDrawalInfo;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.RechargeView;
import com.dl.bckj.txd.user.UserSession;
import com.dl.bckj.txd.util.AppUtils;
import com.dl.bckj.txd.util.DebugLog;
import com.dl.bckj.txd.util.ResUtil;
import com.dl.bckj.txd.util.ToastUtils;

public class DrawalFragment extends BasePresenterFragment<RechargeView> {
    /**
     * kDrawal is the default. kFinished turns the button into a close action. kFailed closes the
     * screen as soon as onResumePage runs.
     */
    public enum DrawalType {
        kDrawal,
        kFinished,
        kFailed
    };

    private DrawalType drawalType = DrawalType.kDrawal;
    /**
     * Formatted transfer amount, written by submitDrawal just before startDrawal copies it into
     * pTrdAmt.
     */
    private String amountText;
    /**
     * Null until loadDrawalInfo succeeds; bindDrawalInfo does nothing while it is null, so the
     * submit listener is not attached before then.
     */
    private IPSDrawalInfo drawalInfo;

    /**
     * Copies each field of the fetched info into the Bundle under its own key, except pTrdAmt,
     * which takes amountText, so the amount sent is the reduced one computed in submitDrawal.
     */
    private void startDrawal(IPSDrawalInfo info) {
        Bundle bundle = new Bundle();
        bundle.putString("pMerCode", info.getpMerCode());
        bundle.putString("pMerBillNo", info.getpMerBillNo());
        bundle.putString("pAcctType", info.getpAcctType());
        bundle.putString("pOutType", info.getpOutType());
        bundle.putString("pBidNo", info.getpBidNo());
        bundle.putString("pContractNo", info.getpContractNo());
        bundle.putString("pDwTo", info.getpDwTo());
        bundle.putString("pIdentNo", info.getpIdentNo());
        bundle.putString("pRealName", info.getpRealName());
        bundle.putString("pIpsAcctNo", info.getpIpsAcctNo());
        bundle.putString("pDwDate", info.getpDwDate());
        bundle.putString("pTrdAmt", amountText);
        bundle.putString("pMerFee", info.getpMerFee());
        bundle.putString("pIpsFeeType", info.getpIpsFeeType());
        bundle.putString("pS2SUrl", info.getpS2SUrl());
        bundle.putString("pMemo1", info.getpMemo1());
        bundle.putString("pMemo2", info.getpMemo2());
        bundle.putString("pMemo3", info.getpMemo3());

        com.payment.sdk.launcher.PaymentLauncher.start(102, getActivity(), bundle);
    }

    /**
     * Does nothing when the session has no user id. Otherwise the entered money must be non-empty,
     * pass isMoneyAmount and have no leading zero; each failure shows a toast and returns before
     * any request. Input that passes shows the progress dialog and fetches user info, so the
     * balance check below uses the balance from that response.
     */
    private void submitDrawal() {
        String userId = UserSession.getInstance().getUserId();

        if (!TextUtils.isEmpty(userId)) {
            if(TextUtils.isEmpty(presenter.getMoney())) {
                ToastUtils.showLongToast(ResUtil.getString(R.string.money_empty));
                return;
            }
            if(!AppUtils.isMoneyAmount(presenter.getMoney())){
                ToastUtils.showLongToast(ResUtil.getString(R.string.money_format_error));
                return;
            }
            if(AppUtils.hasLeadingZero(presenter.getMoney())){
                ToastUtils.showLongToast(ResUtil.getString(R.string.money_format_error));
                return;
            }
            ProgressFragment.getInstance().show(getFragmentManager(), null);
            new UserInfoRequest(userId).execute(new ResponseListener<ApiUserInfo>() {
                @Override
                public void onError(ApiException e) {
                    ProgressFragment.getInstance().dismiss();
                }

                @Override
                public void onSuccess(ApiUserInfo apiUserInfo) {
                    ProgressFragment.getInstance().dismiss();
                    // The response can arrive after the fragment is detached, and getActivity and
                    // getString below need it attached.
                    if (!isAdded()) {
                        return;
                    }

                    // In kFinished the button acts as a close action, so the fetched balance is
                    // not used.
                    if (drawalType == DrawalType.kFinished) {
                        getActivity().finish();
                    }else {
                        double balance = 0;
                        // An unparseable or missing balance leaves balance at 0, so any positive
                        // entry is then refused by the first check.
                        try {
                            balance = Double.valueOf(apiUserInfo.getpBalance());
                        } catch (NumberFormatException | NullPointerException e) {
                            e.printStackTrace();
                        }

                        // Reads the field again at response time, so the value compared is
                        // whatever the field holds when the response arrives.
                        double money = Double.parseDouble(presenter.getMoney());

                        // Checks run in order and the first hit wins: amount above balance,
                        // balance under 5, then amount under 10. Example: balance 8 and money 6
                        // pass the first two and are refused by the third; balance 50 and money 20
                        // pass all three.
                        if (balance < money) {
                            ToastUtils.showLongToast(ResUtil.getString(R.string.amount_less_no_drawal));
                        }else if(balance < 5) {
                            ToastUtils.showLongToast(ResUtil.getString(R.string.amount_less_no_drawal));
                        }else if(money < 10) {
                            ToastUtils.showLongToast(ResUtil.getString(R.string.input_more_than_three));
                        }else {
                            // Subtracts 5 before formatting, so money 20 gives drawal_format
                            // applied to 15.0; since money is at least 10 here, the formatted
                            // value is at least 5.
                            amountText = String.format(getString(R.string.drawal_format), money - 5);
                            startDrawal(drawalInfo);
                        }
                    }
                }
            });
        }

    }

    /**
     * The selected value is ignored; any selection submits.
     */
    Callback<Integer> clickListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer s) {
            submitDrawal();
        }
    };

    /**
     * Fills the page from drawalInfo and shows the bank as "name (account)". onResumePage also
     * calls this in kFinished, which disables the money field and relabels the button; while
     * drawalInfo is null nothing changes.
     */
    private void bindDrawalInfo() {
        if (drawalInfo != null) {
            presenter.setName(drawalInfo.getpRealName());
            presenter.setIpsAccount(drawalInfo.getpEmail());
            presenter.setIdentify(drawalInfo.getpIdentNo());
            presenter.setBank(String.format("%s (%s)", drawalInfo.getpBankName(), drawalInfo.getpBkAccNo()));
            presenter.setMoney(ResUtil.getString(R.string.drawal_money_title));

            presenter.setListener(clickListener);

            if (drawalType == DrawalType.kFinished) {
                presenter.setMoneyEnabled(false);
                presenter.setNextText(ResUtil.getString(R.string.drawal_finished_title));
            }
        }
    }

    /**
     * On success the info is stored and bound; on error only the dialog is dismissed, leaving
     * drawalInfo null and the submit listener unset.
     */
    private void loadDrawalInfo() {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        new IpsWithdrawRequest(UserSession.getInstance().getUserId()).execute(new ResponseListener<IPSDrawalInfo>() {
            @Override
            public void onError(ApiException e) {
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void onSuccess(IPSDrawalInfo info) {
                DebugLog.debug("response info.....");
                drawalInfo = info;
                bindDrawalInfo();
                ProgressFragment.getInstance().dismiss();
            }
        });
    }

    public static DrawalFragment newInstance() {
        return new DrawalFragment();
    }
    @Override
    protected Class<RechargeView> getPresenterClass() {
        return RechargeView.class;
    }

    @Override
    protected void onResumePage() {
        // kFinished rebinds so the disabled field and new button label take effect. kFailed closes
        // the activity and shows the failure toast. kDrawal does nothing here.
        if (drawalType == DrawalType.kFinished) {
            bindDrawalInfo();
            ToastUtils.showLongToast(ResUtil.getString(R.string.drawal_succeed));
        } else if (drawalType == DrawalType.kFailed) {
            getActivity().finish();
            ToastUtils.showLongToast(ResUtil.getString(R.string.drawal_failed));
        }
    }

    @Override
    protected void onBindPresenter() {
        // The money field gets its title and hint before the request; loadDrawalInfo fills the
        // remaining fields when its response arrives.
        presenter.showPoundageHint();
        presenter.setMoney(ResUtil.getString(R.string.drawal_money_title));
        presenter.setMoneyHint(ResUtil.getString(R.string.drawal_money_tips));
        loadDrawalInfo();
        presenter.showMoneyAboutHint();
    }

    /**
     * Read by submitDrawal, bindDrawalInfo and onResumePage.
     */
    public void setDrawalType(DrawalType type) {
        drawalType = type;
    }

}
