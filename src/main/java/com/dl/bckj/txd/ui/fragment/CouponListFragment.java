/*
 * Shows the session user's coupons in a paged list, 20 per request, and appends each new page to
 * one list that the CouponListAdapter displays. A pull on coupon_refresh_listview advances
 * pageOffset before loading. An empty or failed page rolls the offset back, so the next pull asks
 * for the same page again. After each response the view switches between the empty state and the
 * list.
 */
package com.dl.bckj.txd.ui.fragment;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.apihandler.GetMyClipCouponApi;
import com.dl.bckj.txd.bean.UserClipCoupon;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.ui.adapter.CouponListAdapter;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.CouponListView;
import com.dl.bckj.txd.user.UserSession;
import com.dl.bckj.txd.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponListFragment extends BasePresenterFragment<CouponListView> {
    /**
     * Backing list handed to the adapter. It is only appended to, so earlier pages stay visible
     * when more load.
     */
    private List<UserClipCoupon> coupons = new ArrayList<>();
    private CouponListAdapter adapter;
    /**
     * Index of the first coupon requested: 0, 20, 40 and so on, always a multiple of 20.
     */
    private int pageOffset;

    @Override
    protected Class<CouponListView> getPresenterClass() {
        return CouponListView.class;
    }

    @Override
    protected void onBindPresenter() {
        adapter = new CouponListAdapter(coupons);
        presenter.setAdapter(adapter);
        presenter.setRefreshListener(refreshListener);
        loadCoupons();
    }

    Callback<Integer> refreshListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer res) {
            if (res == R.id.coupon_refresh_listview) {
                // The offset is advanced before the request. From 0, one pull asks for items 20 to
                // 39.
                pageOffset += 20;
                loadCoupons();
            }
        }
    };

    private void loadCoupons() {
        // The blocking dialog is shown only for the first page. Later pages rely on the pull
        // indicator, which completeRefresh ends.
        if (pageOffset == 0) ProgressFragment.getInstance().show(getFragmentManager(), null);
        GetMyClipCouponApi getMyClipCouponApi = new GetMyClipCouponApi(
                UserSession.getInstance().getUserId(), pageOffset, 20);

        getMyClipCouponApi.execute(new ResponseListener<List<UserClipCoupon>>() {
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
                    // No toast is shown when the very first page is empty, because the empty view
                    // covers that case.
                    if (pageOffset != 0)
                        ToastUtils.showShortToast(getString(R.string.pull_to_no_more_msg));
                    revertOffset();
                    refreshEmptyState();
                } else {
                    coupons.addAll(userClipCoupons);
                    adapter.setCoupons(coupons);
                    adapter.notifyDataSetChanged();
                    refreshEmptyState();
                }
            }
        });
    }

    private void refreshEmptyState() {
        if (coupons.isEmpty())
            presenter.showEmpty();
        else presenter.showList();
    }

    /**
     * Undoes one pull step, and nothing changes at 0, so the offset never goes negative. Example:
     * a pull at 20 moves it to 40, and an empty reply returns it to 20.
     */
    private void revertOffset() {
        if (pageOffset != 0)
            pageOffset -= 20;
    }

    public static CouponListFragment newInstance() {
        return new CouponListFragment();
    }
}
