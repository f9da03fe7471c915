/*
 * Pays several instalments of one loan order in a single batch, with optional coupons that lower
 * the amount. onBindPresenter takes the order from the arguments, keeps its open items in
 * repayItems and hands that same list to RepayCouponAdapter. Bus events, received only between
 * onResumePage and onPausePage, either recompute the total or open the coupon picker for one item;
 * onActivityResult then caps that item's coupon amount. The status click runs checkBalance, which
 * either sends the user to recharge or calls submitRepayment, and that call launches the payment
 * screen with the bill from the server. Once setRepaymentStatus marks success, the next
 * onResumePage runs confirmRepayment, which sends the stored bill number and closes the screen.
 */
package com.dl.bckj.txd.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.apihandler.BatchRepayRequest;
import com.dl.bckj.txd.apihandler.RepayResultRequest;
import com.dl.bckj.txd.apihandler.UserInfoRequest;
import com.dl.bckj.txd.apihandler.params.RepayCheckInfo;
import com.dl.bckj.txd.bean.ApiUserInfo;
import com.dl.bckj.txd.bean.OrderDetailInfo;
import com.dl.bckj.txd.bean.RepayItemInfo;
import com.dl.bckj.txd.bean.UserClipCoupon;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.user.UserSession;
import com.dl.bckj.txd.util.AppUtils;
import com.dl.bckj.txd.util.DebugLog;
import com.dl.bckj.txd.util.ResUtil;
import com.dl.bckj.txd.util.ToastUtils;
import com.dl.bckj.txd.ips.IPSRepayDetailInfo;
import com.dl.bckj.txd.ips.IPSRepayInfo;
import com.dl.bckj.txd.ui.activity.CouponPaymentListActivity;
import com.dl.bckj.txd.ui.activity.RechargeActivity;
import com.dl.bckj.txd.ui.activity.RepaymentBatchActivity;
import com.dl.bckj.txd.ui.adapter.RepayCouponAdapter;
import com.dl.bckj.txd.ui.event.BaseEvent;
import com.dl.bckj.txd.ui.page.RepaymentBatchView;
import com.dl.bckj.txd.ui.page.Callback;

import java.util.ArrayList;
import java.util.List;

public class RepaymentBatchFragment extends BasePresenterFragment<RepaymentBatchView> {
    /**
     * Ties the startActivityForResult call in openCouponList to its handling in onActivityResult.
     */
    private static final int REQUEST_CODE_COUPON = 100;
    /**
     * The adapter is built over this same list, so changes made here appear once
     * notifyDataSetChanged is called; each item's check flag decides whether it is paid and
     * counted.
     */
    private List<RepayItemInfo> repayItems = new ArrayList<>();
    // 已选的优惠券ID列表
    private List<Integer> selectedCouponIds = new ArrayList<>();
    private RepayCouponAdapter adapter;
    /**
     * Holds -1 until a choose_coupon event stores an index into repayItems; onActivityResult
     * ignores a coupon result while it is -1.
     */
    private int selectedItemIndex = -1;
    private String orderId;
    /**
     * Set from the batch repay response and sent back later by confirmRepayment.
     */
    private String repayBillNo;
    /**
     * Set from the order in onBindPresenter; the coupon cap per order is maxCouponMoney minus
     * usedCouponMoney.
     */
    private Double maxCouponMoney;
    private Double usedCouponMoney;
    private Double remainCouponMoney;
    /**
     * 是否使用抵金券还款,true==使用
     */
    private boolean useClipCoupon = false;
    /**
     * kRepayment is the starting value, and kSucceed is the only value that onResumePage acts on.
     */
    public enum RepaymentStatus {
        kRepayment,
        kSucceed,
        kFailed,
        kCanceled
    };

    private RepaymentStatus repaymentStatus = RepaymentStatus.kRepayment;

    /**
     * Every click id reported here leads to the balance check; the id itself is not read.
     */
    Callback<Integer> statusListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer viewId) {
            checkBalance();
        }
    };

    /**
     * A state of 0 or 2 keeps the item; any other state drops it.
     */
    private void collectRepayItems(OrderDetailInfo order) {
        List<RepayItemInfo> items = order.getRepayInfoList();
        for (int i = 0; i < items.size(); i++) {
            // Only items with repay state 0 or 2 are collected, so other items are never listed or
            // paid. The method appends without clearing; onBindPresenter is its only caller.
            if (items.get(i).getRepayState() == 0 ||
                    items.get(i).getRepayState() == 2) {
                repayItems.add(items.get(i));
            }
        }
    }

    /**
     * Five fields are copied into a single detail entry, which is serialized to JSON. If
     * serialization returns null, a failure toast is shown and no payment screen opens; otherwise
     * the string fields and the JSON go into the bundle passed to PaymentLauncher.
     */
    private void startIpsRepay(IPSRepayInfo repayInfo) {
        Bundle bundle = new Bundle();
        IPSRepayDetailInfo detailInfo = new IPSRepayDetailInfo();
        detailInfo.setpCreMerBillNo(repayInfo.getpCreMerBillNo());
        detailInfo.setpInAcctNo(repayInfo.getpInAcctNo());
        detailInfo.setpInFee(repayInfo.getpInFee());
        detailInfo.setpOutInfoFee(repayInfo.getpOutInfoFee());
        detailInfo.setpInAmt(repayInfo.getpInAmt());
        List<IPSRepayDetailInfo> detailInfos = new ArrayList<>();
        detailInfos.add(detailInfo);
        String pDetails = AppUtils.repayDetailsToJson(detailInfos);
        if(pDetails == null) {
            ToastUtils.showLongToast(ResUtil.getString(R.string.repayment_bill_failed));
        } else {
            bundle.putString("pMerCode", repayInfo.getpMerCode());
            bundle.putString("pBidNo", repayInfo.getpBidNo());
            bundle.putString("pRepaymentDate", repayInfo.getpRepaymentDate());
            bundle.putString("pMerBillNo", repayInfo.getpMerBillNo());
            bundle.putString("pRepayType", repayInfo.getpRepayType());
            bundle.putString("pIpsAuthNo", repayInfo.getpIpsAuthNo());
            bundle.putString("pOutAcctNo", repayInfo.getpOutAcctNo());
            bundle.putString("pOutAmt", repayInfo.getpOutAmt());
            bundle.putString("pOutFee", repayInfo.getpOutFee());
            bundle.putString("pS2SUrl", repayInfo.getpS2SUrl());
            bundle.putString("pDetails", pDetails);
            bundle.putString("pMemo1", repayInfo.getpMemo1());
            bundle.putString("pMemo2", repayInfo.getpMemo2());
            bundle.putString("pMemo3", repayInfo.getpMemo3());
            com.payment.sdk.launcher.PaymentLauncher.start(105, getActivity(), bundle);
        }
    }

    /**
     * selectedItemIndex must already be set, because the extras hold the coupons taken by other
     * checked items and the chosen item's current coupon id.
     */
    private void openCouponList(String orderId, int selectIndex) {
        Intent intent = new Intent(getActivity(), CouponPaymentListActivity.class);
        intent.putExtra("orderId", orderId);
        // 被选择的优惠券
        intent.putIntegerArrayListExtra("selected_coupon_array", (ArrayList<Integer>) getSelectedCouponIds());
        intent.putExtra("couponId", repayItems.get(selectedItemIndex).getClipCouponId());
        startActivityForResult(intent, REQUEST_CODE_COUPON);
    }

    /**
     * With no user id the method returns without feedback. Example with useClipCoupon on: checked
     * items of 100+5 and 100+0 with 10 in coupons give a total of 195, so a balance of 190 leads
     * to recharge and a balance of 200 submits.
     */
    private void checkBalance() {
        String userId = UserSession.getInstance().getUserId();
        if(TextUtils.isEmpty(userId)) {
            return ;
        }
        new UserInfoRequest(userId).execute(new ResponseListener<ApiUserInfo>() {
            @Override
            public void onSuccess(ApiUserInfo data) {
                String pbValue = data.getpBalance();
                // If the balance text fails to parse or is missing, the balance stays 0.0, so any
                // positive total sends the user to recharge.
                double balance = 0.0;
                try {
                    balance = Double.valueOf(pbValue);
                } catch (NumberFormatException | NullPointerException e) {
                    e.printStackTrace();
                }
                double totalRepay = 0.0;
                for (int i = 0; i < repayItems.size(); i++) {
                    if (repayItems.get(i).isCheck()) {
                        totalRepay += repayItems.get(i).getPeriodRepay() + repayItems.get(i).getLatefeeMoney();
                    }
                }
                if(useClipCoupon) { // 包含抵金券
                    totalRepay = totalRepay - getAllCouponMoney();
                }
                // The comparison is strict, so a balance exactly equal to the total goes on to
                // payment.
                if(balance < totalRepay) {
                    ToastUtils.showLongToast(getString(R.string.repayment_less));
                    RepaymentBatchActivity repaymentBatchActivity = (RepaymentBatchActivity)getActivity();
                    Intent intent2RechargeActivity = new Intent(repaymentBatchActivity, RechargeActivity.class);
                    startActivity(intent2RechargeActivity);
                } else {
                    submitRepayment();
                }
            }
            @Override
            public void onError(ApiException exception) {
                // 只能越过余额判定
                submitRepayment();
            }
        });
    }

    /**
     * Example: if A is chosen with coupon 7, B is checked with coupon 9 and C is unchecked with
     * coupon 4, the result is [9]. Any item holding the chosen item's own coupon id is also left
     * out. The result is an ArrayList, which lets openCouponList cast it for the intent extra.
     */
    private List<Integer> getSelectedCouponIds() {
        List<Integer> couponIds = new ArrayList<>();
        int currentCoupon = repayItems.get(selectedItemIndex).getClipCouponId();
        for (int i = 0; i < repayItems.size(); i++) {
            RepayItemInfo item = repayItems.get(i);
            if(item.isCheck() && item.getClipCouponId() > 0 && currentCoupon != item.getClipCouponId()) {
                couponIds.add(item.getClipCouponId());
            }
        }
        DebugLog.debug("selected coupon array : "+couponIds.toString());
        return couponIds;
    }

    /**
     * Sums the capped amount actually applied (couponRealMoney), not the coupon's face value, and
     * counts only checked items that hold a coupon.
     */
    private Double getAllCouponMoney() {
        Double couponMoney = 0.0;
        for (RepayItemInfo item : repayItems) {
            if(item.isCheck() && item.getClipCouponId() > 0) {
                couponMoney += item.getCouponRealMoney();
            }
        }
        return couponMoney;
    }

    /**
     * Uses the same total rule as checkBalance, so the displayed amount matches the amount that is
     * checked against the balance.
     */
    private void updatePayMoney() {
        Double alltotal = 0.0;
        for (int i = 0; i < repayItems.size(); i++) {
            if (repayItems.get(i).isCheck()) {
                alltotal += repayItems.get(i).getPeriodRepay() + repayItems.get(i).getLatefeeMoney();
            }
        }
        if(useClipCoupon) { // 包含抵金券
            alltotal = alltotal - getAllCouponMoney();
        }
        String moneyText = String.format(ResUtil.getString(R.string.repayment_paymoney_permonth),  alltotal);
        presenter.setMoneyText(moneyText);
    }

    /**
     * Each checked item is sent with its repay id and coupon id, where 0 means the item has no
     * coupon.
     */
    private void submitRepayment() {
        List<RepayCheckInfo> checkInfos = new ArrayList<>();
        for (int i = 0; i < repayItems.size(); i++) {
            RepayItemInfo repayItem = repayItems.get(i);
            if(repayItem.isCheck()) {
                RepayCheckInfo checkInfo = new RepayCheckInfo();
                checkInfo.setRepayId(repayItem.getRepayId());
                checkInfo.setClipCouponId(repayItem.getClipCouponId());
                checkInfos.add(checkInfo);
            }
        }
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        new BatchRepayRequest(UserSession.getInstance().getUserId(),
                orderId,
                checkInfos).execute(new ResponseListener<IPSRepayInfo>() {
            @Override
            public void onSuccess(IPSRepayInfo data) {
                DebugLog.debug("succeed....");
                // The bill number is stored before the payment screen opens, so confirmRepayment
                // can report it when the page resumes.
                repayBillNo = data.getpMerBillNo();
                RepaymentBatchFragment.this.startIpsRepay(data);
                ProgressFragment.getInstance().dismiss();
            }
            @Override
            public void onError(ApiException exception) {
                ToastUtils.showLongToast(ResUtil.getString(R.string.repayment_bill_failed));
                ProgressFragment.getInstance().dismiss();
            }
        });
    }

    /**
     * Both callbacks dismiss the progress dialog and finish the host activity, so the screen
     * closes whether or not the server accepted the report.
     */
    private void confirmRepayment() {
        List<RepayCheckInfo> checkInfos = new ArrayList<>();
        for (int i = 0; i < repayItems.size(); i++) {
            RepayItemInfo repayItem = repayItems.get(i);
            if(repayItem.isCheck()) {
                RepayCheckInfo checkInfo = new RepayCheckInfo();
                checkInfo.setRepayId(repayItem.getRepayId());
                checkInfo.setClipCouponId(repayItem.getClipCouponId());
                checkInfos.add(checkInfo);
            }
        }
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        new RepayResultRequest(UserSession.getInstance().getUserId(),
                repayBillNo, checkInfos).execute(new ResponseListener<String>() {
            @Override
            public void onSuccess(String data) {
                DebugLog.debug("succeed ....");
                ProgressFragment.getInstance().dismiss();
                if(repaymentStatus == RepaymentStatus.kSucceed) {
                    ToastUtils.showLongToast(ResUtil.getString(R.string.repayment_ips_process));
                }
                getActivity().finish();
            }

            @Override
            public void onError(ApiException exception) {
                ProgressFragment.getInstance().dismiss();
                if(repaymentStatus == RepaymentStatus.kSucceed) {
                    ToastUtils.showLongToast(ResUtil.getString(R.string.repayment_ips_process));
                }
                getActivity().finish();
            }
        });
    }

    public static RepaymentBatchFragment newInstance() {

        return new RepaymentBatchFragment();
    }

    @Override
    protected Class<RepaymentBatchView> getPresenterClass() {
        return RepaymentBatchView.class;
    }

    @Override
    protected void onResumePage() {
        // Registering here and unregistering in onPausePage means bus events reach this fragment
        // only while it is resumed.
        eventBus.register(this);
        if(repaymentStatus == RepaymentStatus.kSucceed) {
            confirmRepayment();
        } else if(repaymentStatus == RepaymentStatus.kFailed) {

        } else if(repaymentStatus == RepaymentStatus.kCanceled) {

        }
    }

    @Override
    protected void onPausePage() {
        eventBus.unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request code changes nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_COUPON) {
            UserClipCoupon selectCoupon = data.getParcelableExtra("coupon_result");
            if(selectedItemIndex == -1) {
                return;
            }
            // Coupon cap example: maxCouponMoney 50 and usedCouponMoney 20 give totalCanUse 30.
            // This needs onBindPresenter to have found an order, since these fields stay null otherwise.
            Double totalCanUse = maxCouponMoney - usedCouponMoney;
            DebugLog.debug("totalCanUse : "+totalCanUse.toString());
            // The item's old coupon is cleared first, so getAllCouponMoney below counts only the
            // other checked items.
            if(repayItems.get(selectedItemIndex).isCheck()) {
                repayItems.get(selectedItemIndex).setClipCouponId(0);
                repayItems.get(selectedItemIndex).setCouponRealMoney(0.0);
                repayItems.get(selectedItemIndex).setClipCouponMoney(0.0);
            }
            DebugLog.debug("getAllCouponMoney : "+getAllCouponMoney().toString());
            // If the other items already use up the cap, the item stays checked but gets no
            // coupon.
            if(getAllCouponMoney().compareTo(totalCanUse) >= 0) {
                repayItems.get(selectedItemIndex).setClipCouponId(0);
                repayItems.get(selectedItemIndex).setCheck(true);
                repayItems.get(selectedItemIndex).setCouponRealMoney(0.0);
                repayItems.get(selectedItemIndex).setClipCouponMoney(0.0);
            } else {
                repayItems.get(selectedItemIndex).setClipCouponId(selectCoupon.getClipCouponId());
                repayItems.get(selectedItemIndex).setCheck(true);
                DebugLog.debug("selected coupon : "+selectCoupon.getDenomination());
                DebugLog.debug("repay item intrest : "+repayItems.get(selectedItemIndex).getInterestMoney());
                Double realRepay = 0.0;
                // Example: a cap of 30 and 25 used by other items leave 5. With a coupon worth 20
                // and interest of 12, realRepay is min(20, 12) = 12, which the cap then cuts to 5.
                Double couponRealMoney = totalCanUse - getAllCouponMoney();
                // The coupon can cover at most the item's interest.
                if(repayItems.get(selectedItemIndex).getInterestMoney().compareTo(Double.valueOf(selectCoupon.getDenomination())) >= 0) {
                    realRepay = Double.valueOf(selectCoupon.getDenomination());
                } else {
                    realRepay = repayItems.get(selectedItemIndex).getInterestMoney();
                }
                DebugLog.debug("rest use coupon money : "+couponRealMoney);
                if(realRepay.compareTo(couponRealMoney) > 0) {
                    realRepay = couponRealMoney;
                }
                DebugLog.debug("real use coupon money : "+realRepay);
                repayItems.get(selectedItemIndex).setCouponRealMoney(realRepay);
                // The face value is stored separately from the capped amount that
                // getAllCouponMoney sums.
                repayItems.get(selectedItemIndex).setClipCouponMoney(selectCoupon.getDenomination());
            }
            // The list and the total are refreshed so that both show the new coupon amounts.
            adapter.notifyDataSetChanged();
            updatePayMoney();
        }
    }

    @Override
    protected void onBindPresenter() {
        presenter.setClickListener(statusListener);
        Bundle arguments = getArguments();
        // Without an order under "order_info" the page shows its empty state, and the order fields
        // and adapter stay unset.
        OrderDetailInfo orderObj = arguments.getParcelable("order_info");

        if(orderObj != null) {
            orderId = orderObj.getOrderInfo().getOrderId();
            // Coupons count toward the totals only when this flag equals 1.
            useClipCoupon = orderObj.getOrderInfo().getIsClipCoupon() == 1;
            maxCouponMoney = orderObj.getOrderInfo().getMaxClipCoupon();
            usedCouponMoney = orderObj.getOrderInfo().getUsedClipCoupon();
            remainCouponMoney = orderObj.getOrderInfo().getMaxClipCoupon() - orderObj.getOrderInfo().getUsedClipCoupon();
            collectRepayItems(orderObj);
            adapter = new RepayCouponAdapter(repayItems, orderObj.getOrderInfo());
            presenter.setAdapter(adapter);
        } else {
            presenter.showEmpty();
        }
    }

    /**
     * For choose_coupon the event data is an Integer index into repayItems, and it is stored
     * before the picker opens so onActivityResult can read it.
     */
    public void onEventMainThread(BaseEvent event) {
        if(event.getKey().equals("show_amount")) {
            updatePayMoney();
        } else if(event.getKey().equals("choose_coupon")) {
            selectedItemIndex = (Integer)event.getData();
            openCouponList(orderId, selectedItemIndex);
        }
    }

    /**
     * 设置当前还款状态
     * @param repaymentStatus
     */
    public void setRepaymentStatus(RepaymentStatus repaymentStatus) {
        this.repaymentStatus = repaymentStatus;
    }
}
