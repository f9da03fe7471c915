/*
 * Shows one repayment period, lets the user pick a coupon, and drives the repayment through a
 * payment SDK. onBindPresenter reads the period item, the remaining coupon allowance and the
 * principal from the arguments and fills the view. A tap on the repay button goes through
 * succeedCallback to checkBalance, which either opens the recharge screen or calls submitRepay,
 * and launchRepayPage turns that request's response into a Bundle for the SDK. Once
 * setRepaymentStatus has set kSucceed and the page resumes, submitCouponCheck reports the bill
 * number saved from that response together with couponId. couponId and couponMoney, set in
 * onActivityResult, are shared by the amount display, the balance check and both requests.
 */
package com.dl.bckj.txd.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.apihandler.RepayPeriodRequest;
import com.dl.bckj.txd.apihandler.RepayResultRequest;
import com.dl.bckj.txd.apihandler.UserInfoRequest;
import com.dl.bckj.txd.apihandler.params.RepayCheckInfo;
import com.dl.bckj.txd.bean.ApiUserInfo;
import com.dl.bckj.txd.bean.RepayItemInfo;
import com.dl.bckj.txd.bean.UserClipCoupon;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.ips.IPSRepayDetailInfo;
import com.dl.bckj.txd.ips.IPSRepayInfo;
import com.dl.bckj.txd.ui.activity.CouponPaymentListActivity;
import com.dl.bckj.txd.ui.activity.RechargeActivity;
import com.dl.bckj.txd.ui.activity.RepaymentDetailActivity;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.RepaymentDetailView;
import com.dl.bckj.txd.user.UserSession;
import com.dl.bckj.txd.util.AppUtils;
import com.dl.bckj.txd.util.ResUtil;
import com.dl.bckj.txd.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RepaymentDetailFragment extends BasePresenterFragment<RepaymentDetailView>
{
    /**
     * Set from outside through setRepaymentStatus; onResumePage and succeedCallback branch on it.
     */
    public static enum RepayStatus
    {
        kRepayment,
        kSucceed,
        kFailed,
        kCanceled,
    }

    /**
     * Merchant bill number from the last successful repay request; submitCouponCheck sends it, so
     * it stays null until submitRepay has succeeded.
     */
    private String repayBillNo;

    private RepayItemInfo repayItem;

    private final static int COUPON_REQUEST_CODE = 100;
    /**
     * Coupon amount actually deducted, after capping at the period's interest and at
     * restCouponMoney; 0.0 until a coupon is chosen.
     */
    private Double couponMoney = 0.0;

    /**
     * Id of the chosen coupon, with 0 meaning none; it decides whether a deduction applies and
     * sets the isUseCoupon flag sent with the repay request.
     */
    private int couponId = 0;

    /**
     * Coupon allowance still left on the order, read from the "restCoupon" argument and used as
     * the upper bound for couponMoney.
     */
    private Double restCouponMoney = 0.0;

    //本次付款状态
    private RepayStatus repayStatus = RepayStatus.kRepayment;

    public static RepaymentDetailFragment newInstance()
    {
        return new RepaymentDetailFragment();
    }

    @Override
    protected Class<RepaymentDetailView> getPresenterClass()
    {
        return RepaymentDetailView.class;
    }

    @Override
    protected void onResumePage()
    {
        // Only kSucceed does anything here: the button text changes and the result is reported;
        // kRepayment, kFailed and kCanceled leave the page as it is.
        if (repayStatus == RepayStatus.kSucceed)
        {
            presenter.setRepayButtonText(ResUtil.getString(R.string.repayment_ips_process));
            submitCouponCheck();
        }
        else if (repayStatus == RepayStatus.kFailed)
        {

        }
        else if (repayStatus == RepayStatus.kCanceled)
        {

        }
    }

    /**
     * Repay button handler: after a reported success the same button closes the activity,
     * otherwise a tap starts the balance check.
     */
    private Callback<Integer> succeedCallback = new Callback<Integer>()
    {
        @Override
        public void onSelected(Integer integer)
        {
            if (repayStatus == RepayStatus.kSucceed)
            {
                getActivity().finish();
            }
            else
            {
                checkBalance();
            }
        }
    };

    public RepayStatus getRepayStatus()
    {
        return repayStatus;
    }

    private Callback<Integer> couponCallback = new Callback<Integer>()
    {
        @Override
        public void onSelected(Integer integer)
        {
            // The current couponId is sent to the coupon list along with the order id.
            startCouponSelection(repayItem.getOrderId());
        }
    };


    /**
     * Copies the repay response into a single IPSRepayDetailInfo, serializes that one-item list to
     * JSON and passes it with the other response fields as string extras to the payment SDK.
     */
    private void launchRepayPage(IPSRepayInfo info)
    {
        Bundle bundle = new Bundle();
        IPSRepayDetailInfo ipsRepayDetailInfo = new IPSRepayDetailInfo();
        ipsRepayDetailInfo.setpCreMerBillNo(info.getpCreMerBillNo());
        ipsRepayDetailInfo.setpInAcctNo(info.getpInAcctNo());
        ipsRepayDetailInfo.setpInFee(info.getpInFee());
        ipsRepayDetailInfo.setpOutInfoFee(info.getpOutInfoFee());
        ipsRepayDetailInfo.setpInAmt(info.getpInAmt());

        List<IPSRepayDetailInfo> ipsRepayDetails = new ArrayList<IPSRepayDetailInfo>();
        ipsRepayDetails.add(ipsRepayDetailInfo);

        String ipsRepayDetailsJson = AppUtils.repayDetailsToJson(ipsRepayDetails);
        // A null JSON result shows a failure toast and nothing is launched.
        if (ipsRepayDetailsJson==null)
        {
            ToastUtils.showLongToast(ResUtil.getString(R.string.repayment_bill_failed));
        }
        else
        {
            bundle.putString("pMerCode",info.getpMerCode());
            bundle.putString("pBidNo",info.getpBidNo());
            bundle.putString("pRepaymentDate",info.getpRepaymentDate());
            bundle.putString("pMerBillNo",info.getpMerBillNo());
            bundle.putString("pRepayType",info.getpRepayType());
            bundle.putString("pIpsAuthNo",info.getpIpsAuthNo());
            bundle.putString("pOutAcctNo",info.getpOutAcctNo());
            bundle.putString("pOutAmt",info.getpOutAmt());
            bundle.putString("pOutFee",info.getpOutFee());
            bundle.putString("pS2SUrl",info.getpS2SUrl());
            bundle.putString("pDetails",ipsRepayDetailsJson);
            bundle.putString("pMemo1",info.getpMemo1());
            bundle.putString("pMemo2",info.getpMemo2());
            bundle.putString("pMemo3",info.getpMemo3());
            // hand the collected repayment parameters to the payment SDK
            com.payment.sdk.launcher.PaymentLauncher.start(105, getActivity(), bundle);
        }
    }

    /**
     * The picked coupon comes back in onActivityResult under COUPON_REQUEST_CODE.
     */
    private void startCouponSelection(String orderId)
    {
        Intent intent = new Intent(getActivity(), CouponPaymentListActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("couponId",couponId);
        startActivityForResult(intent, COUPON_REQUEST_CODE);
    }

    /**
     * Compares the account balance with the amount due before paying; nothing happens when the
     * session has no user id.
     */
    private void checkBalance()
    {
        String userId = UserSession.getInstance().getUserId();
        if (!TextUtils.isEmpty(userId))
        {
            UserInfoRequest request = new UserInfoRequest(userId);
            request.execute(new ResponseListener<ApiUserInfo>()
            {
                @Override
                public void onSuccess(ApiUserInfo info)
                {
                    String pBalance = info.getpBalance();
                    double balance = 0.0;
                    // An unparsable or missing balance leaves balance at 0.0, so any positive
                    // amount due sends the user to recharge.
                    try
                    {
                        balance = Double.valueOf(pBalance);
                    }
                    catch (NumberFormatException | NullPointerException e)
                    {
                        e.printStackTrace();
                    }
                    // Amount due is the period repayment, plus the late fee when getLatefeeDate is
                    // non-zero, minus couponMoney when a coupon is chosen; for example 500 + 20 -
                    // 25 = 495, so a balance of 400 opens the recharge screen instead of paying.
                    Double money = repayItem.getPeriodRepay();
                    if (repayItem.getLatefeeDate().intValue() != 0)
                    {
                        money = money + repayItem.getLatefeeMoney();
                    }
                    // The chosen coupon comes off as on the payable amount shown.
                    if (0 != couponId)
                    {
                        money = money - couponMoney;
                    }
                    if(balance < money)
                    {
                        ToastUtils.showLongToast(getString(R.string.repayment_less));
                        RepaymentDetailActivity activity = (RepaymentDetailActivity)getActivity();
                        Intent intent = new Intent(activity, RechargeActivity.class);
                        startActivity(intent);
                        return;
                    }
                    submitRepay();
                }

                @Override
                public void onError(ApiException e)
                {
                    // When the balance cannot be fetched, the repayment is submitted without the
                    // check.
                    submitRepay();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed coupon pick is handled; a cancelled pick keeps the previous coupon and
        // amounts.
        if (resultCode == Activity.RESULT_OK && requestCode == COUPON_REQUEST_CODE)
        {
            UserClipCoupon coupon = data.getParcelableExtra("coupon_result");
            couponId = coupon.getClipCouponId();
            Double money = repayItem.getPeriodRepay();
            if (repayItem.getLatefeeDate().intValue() != 0)
            {
                money = money + repayItem.getLatefeeMoney();
            }

            couponMoney = coupon.getDenomination();

            //更新优惠券显示
            repayItem.setCheck(true);
            repayItem.setClipCouponId(coupon.getClipCouponId());
            repayItem.setClipCouponMoney(coupon.getDenomination());

            // The deduction is the denomination, but at most the period's interest and at most
            // restCouponMoney: with 30 interest, a 50 coupon and 25 left, 50 becomes 30 and then
            // 25.
            if(repayItem.getInterestMoney().compareTo(Double.valueOf(coupon.getDenomination())) <= 0)
            {
                couponMoney = repayItem.getInterestMoney();
            }

            //重新计算是否小于剩余的优惠券额度
            if(couponMoney.compareTo(restCouponMoney) > 0)
            {
                couponMoney = restCouponMoney;
            }



            // money is the same period-plus-late-fee total that checkBalance uses, so the shown
            // payable amount matches what is checked, e.g. 520 - 25 shows "¥ 495.00".
            money -= couponMoney;
            repayItem.setCouponRealMoney(couponMoney);


            // Both values were just set from the picked coupon, so the label depends on that
            // coupon's id being positive; otherwise the coupon text is cleared.
            if ( repayItem.isCheck() && repayItem.getClipCouponId() > 0)
            {
                presenter.setCouponMoney(String.format(ResUtil.getString(R.string.repayment_coupon_real_money), repayItem.getClipCouponMoney(),repayItem.getCouponRealMoney()));
            }
            else
            {
                presenter.setCouponMoney("");
            }

            presenter.setRealMoney(String.format("¥ %.2f", money));

        }
    }

    @Override
    public void onBindPresenter()
    {
        // The item may be absent, in which case the fields stay empty but the repay listener is
        // still set.
        repayItem = (RepayItemInfo)getArguments().get("repaymentItemInfo");

        //计算还剩余的优惠券额度
        restCouponMoney = getArguments().getDouble("restCoupon");

        if (repayItem != null)
        {
            fillRepayInfo();
        }
        presenter.setRepayListener(succeedCallback);
    }

    private void fillRepayInfo()
    {
        presenter.setLastTime(repayItem.getLastRepayTime());
        presenter.setOrderNumber(repayItem.getOrderId());
        Double money  = repayItem.getPeriodRepay();

        if (repayItem.getLatefeeDate().intValue() != 0)
        {
            money = repayItem.getPeriodRepay() + repayItem.getLatefeeMoney();
            presenter.setPeriodMoney(String.format("¥ %.2f", money));
            presenter.setItems(getString(R.string.repayment_items_penalty));
        }
        else
        {
            presenter.setPeriodMoney(String.format("¥ %.2f", money));
            presenter.setItems(getString(R.string.repayment_items_no_penalty));
        }
        double loan = getArguments().getDouble("principal");
        // A "principal" argument of -1 leaves the loan amount field unset.
        if (loan != -1)
        {
            presenter.setLoanMoney(String.format("¥ %.2f", loan));
        }
        // Before any coupon is chosen, the payable amount equals the period amount shown above.
        presenter.setRealMoney(String.format("¥ %.2f", money));

        //是否具有优惠券
        if (repayItem.getIsClipCoupon().intValue() == 0)
        {
            // Without coupon support no coupon click listener is set, so couponCallback cannot
            // fire.
            presenter.setCouponInfoVisible(false);
        }
        else
        {
            presenter.setCouponInfoVisible(true);
            presenter.setCouponClickListener(couponCallback);
        }
    }

    /**
     * isUseCoupon is 1 exactly when couponId is non-zero; the progress dialog is dismissed on both
     * outcomes.
     */
    private void submitRepay()
    {
        int isUseCoupon = 0;
        if(0 != couponId)
        {
            isUseCoupon = 1;
        }
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        RepayPeriodRequest request = new RepayPeriodRequest(repayItem.getUserId(), repayItem.getOrderId(), repayItem.getRepayId(),isUseCoupon,couponId);
        request.execute(new ResponseListener<IPSRepayInfo>()
        {
            @Override
            public void onSuccess(IPSRepayInfo ipsRepayInfo)
            {
                launchRepayPage(ipsRepayInfo);
                // Saved for submitCouponCheck, which runs when the page resumes after the payment
                // screen.
                repayBillNo = ipsRepayInfo.getpMerBillNo();
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void onError(ApiException e)
            {
                ProgressFragment.getInstance().dismiss();
            }
        });
    }

    /**
     * Reports the finished repayment with one RepayCheckInfo holding this period's repay id and
     * couponId, sent with the saved bill number; both outcomes only close the progress dialog.
     */
    private void submitCouponCheck()
    {
         String userId = UserSession.getInstance().getUserId();

        List<RepayCheckInfo> repayCheckInfoList = new ArrayList<RepayCheckInfo>();
        RepayCheckInfo info = new RepayCheckInfo();
        info.setRepayId(repayItem.getRepayId());
        info.setClipCouponId(couponId);
        repayCheckInfoList.add(info);
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        RepayResultRequest request = new RepayResultRequest(userId, repayBillNo,repayCheckInfoList);
        request.execute(new ResponseListener<String>()
        {
            @Override
            public void onSuccess(String ipsRepayInfo)
            {
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void onError(ApiException e)
            {
                ProgressFragment.getInstance().dismiss();
            }
        });
    }
    /**
     * Takes effect at the next onResumePage and the next tap on the repay button.
     */
    public void setRepaymentStatus(RepayStatus status)
    {
        repayStatus = status;
    }

}
