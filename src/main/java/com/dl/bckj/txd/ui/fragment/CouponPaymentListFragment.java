/*
 * Lists the coupons that can be applied to a repayment for the order given in the "orderId"
 * argument, 20 per page, and returns the coupon the user taps to the hosting activity. Paging
 * works like the plain coupon list. The refresh callback advances pageOffset, and an empty or
 * failed page rolls it back. The current coupon id and a list of already chosen ids come from the
 * arguments. After each non-empty page they are handed to the CouponPaymentAdapter so it can mark
 * those rows.
 */
package com.dl.bckj.txd.ui.fragment;

import android.app.Activity;
import android.content.Intent;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.apihandler.RepayClipCouponRequest;
import com.dl.bckj.txd.bean.UserClipCoupon;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.ui.adapter.CouponPaymentAdapter;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.CouponListView;
import com.dl.bckj.txd.user.UserSession;
import com.dl.bckj.txd.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponPaymentListFragment extends BasePresenterFragment<CouponListView> {
    private List<UserClipCoupon> coupons = new ArrayList<>();
    private CouponPaymentAdapter adapter;
    private int pageOffset;
    /**
     * Taken from the "couponId" argument, or -1 when it is absent. It is read again on every load.
     */
    private int selectedCouponId;
    /**
     * Taken from "selected_coupon_array". It is null when the argument is missing and is passed to
     * the adapter as it is.
     */
    private List<Integer> selectedCouponIds;

    @Override
    protected Class<CouponListView> getPresenterClass() {
        return CouponListView.class;
    }

    @Override
    protected void onBindPresenter() {
        adapter = new CouponPaymentAdapter(coupons);
        presenter.setAdapter(adapter);
        presenter.setRefreshListener(refreshListener);
        // A tap on an item finishes the screen, so selecting a coupon also ends paging.
        presenter.setItemClickListener(itemSelectListener);
        loadCoupons();
    }

    Callback<Integer> refreshListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer res) {
            if (res == R.id.coupon_refresh_listview) {
                pageOffset += 20;
                loadCoupons();
            }
        }
    };

    /**
     * res is used as a position in the adapter's list. The tapped coupon is marked and put into
     * the result Intent under "coupon_result" with RESULT_OK. The activity is then finished, so
     * the caller receives the coupon through its activity result.
     */
    Callback<Integer> itemSelectListener = new Callback<Integer>() {

        @Override
        public void onSelected(Integer res) {
            adapter.setSelectedCouponId(adapter.getCoupon(res).getClipCouponId());
            adapter.notifyDataSetChanged();
            Intent intent = new Intent();
            intent.putExtra("coupon_result", adapter.getCoupon(res));
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    };

    private void loadCoupons() {
        if (pageOffset == 0) ProgressFragment.getInstance().show(getFragmentManager(), null);
        // The arguments are read on every page load, so getArguments() must be non-null whenever
        // loadCoupons runs.
        String order_id = getArguments().getString("orderId");
        selectedCouponId = getArguments().getInt("couponId",-1);
        selectedCouponIds = getArguments().getIntegerArrayList("selected_coupon_array");
        RepayClipCouponRequest getRepayClipCouponRequest = new RepayClipCouponRequest(
                UserSession.getInstance().getUserId(), order_id, pageOffset, 20);
        getRepayClipCouponRequest.execute(new ResponseListener<List<UserClipCoupon>>() {
            @Override
            public void onError(ApiException e) {
                ProgressFragment.getInstance().dismiss();
                presenter.completeRefresh();
                revertOffset();
                refreshEmptyState();
            }

            @Override
            public void onSuccess(List<UserClipCoupon> userClipCoupons) {
                ProgressFragment.getInstance().dismiss();
                presenter.completeRefresh();
                if (userClipCoupons == null || userClipCoupons.isEmpty()) {
                    // This toast is shown for every empty page, including the first, before the
                    // empty view appears.
                    ToastUtils.showShortToast(getString(R.string.pull_to_no_more_msg));
                    revertOffset();
                    refreshEmptyState();
                } else {
                    findSelectedIndex();
                    coupons.addAll(userClipCoupons);
                    // The selection data is applied again on each page before notifying, so the
                    // marks also cover newly appended rows.
                    adapter.setSelectedCouponIds(selectedCouponIds);
                    adapter.setCoupons(coupons);
                    adapter.setSelectedCouponId(selectedCouponId);
                    adapter.notifyDataSetChanged();
                    refreshEmptyState();
                }
            }
        });
    }

    private void refreshEmptyState() {
        if (coupons.isEmpty()) presenter.showEmpty();
        else presenter.showList();
    }

    private void revertOffset() {
        // Same rollback as the plain list: one page back, never below 0.
        if (pageOffset != 0) pageOffset -= 20;
    }

    /**
     * Scans the whole list and keeps the last match, so with duplicate ids the later index wins,
     * and -1 means no match. getInt has no default here, so a missing "couponId" compares against
     * 0.
     */
    private int findSelectedIndex() { //返回选中优惠券在列表中的位置
        int selectedIndex = -1;
        int selectedId = getArguments().getInt("couponId");
        for (int i = 0; i < coupons.size(); i++) {
            if (selectedId == coupons.get(i).getClipCouponId()) {
                selectedIndex = i;
            }
        }
        return selectedIndex;
    }

    public static CouponPaymentListFragment newInstance() {
        return new CouponPaymentListFragment();
    }
}
