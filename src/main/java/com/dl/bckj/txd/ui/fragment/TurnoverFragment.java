/*
 * Shows the session user's fund-flow records as a paged list. Binding the presenter builds the
 * adapter over the shared records list, registers the pull-up callback and loads the first page.
 * Each pull-up moves pageOffset forward by 20 before loading. Each response either appends its
 * rows or, when it is empty or failed, moves pageOffset back so the same page is asked for next
 * time. Either way the refresh indicator stops and the view switches between empty and content
 * based on the accumulated list.
 */
package com.dl.bckj.txd.ui.fragment;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.apihandler.UserRecordIpsRequest;
import com.dl.bckj.txd.bean.ApiIpsRecord;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.ui.adapter.RecordAdapter;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.TurnOverView;
import com.dl.bckj.txd.user.UserSession;
import com.dl.bckj.txd.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金流水: the user's payment-account records, 20 a page, the next page on pull-up.
 */
public class TurnoverFragment extends BasePresenterFragment<TurnOverView> {
    /**
     * Holds every page received so far; the adapter is built over this list and is given it again
     * after each append, and its emptiness decides the empty view.
     */
    private List<ApiIpsRecord> records = new ArrayList<>();
    private RecordAdapter adapter;
    /**
     * Offset of the page being requested: starts at 0 and moves in steps of 20.
     */
    private int pageOffset;

    Callback<Integer> refreshListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer id) {
            // Only a pull-up on the records list advances paging; other ids are ignored.
            if (id == R.id.turn_over_refresh_listview) {
                pageOffset += 20;
                loadRecords();
            }
        }
    };

    private void loadRecords() {
        // The blocking progress dialog appears for the first page only; later pages rely on the
        // list's own refresh indicator.
        if (pageOffset == 0) ProgressFragment.getInstance().show(getFragmentManager(), null);
        new UserRecordIpsRequest(UserSession.getInstance().getUserId(), pageOffset, 20)
            .execute(new ResponseListener<List<ApiIpsRecord>>() {
                @Override
                public void onError(ApiException e) {
                    ProgressFragment.getInstance().dismiss();
                    presenter.stopRefresh();
                    revertOffset();
                    refreshEmptyState();
                }

                @Override
                public void onSuccess(List<ApiIpsRecord> data) {
                    ProgressFragment.getInstance().dismiss();
                    presenter.stopRefresh();
                    // Example: a request at offset 40 returns no rows, so the 'no more' toast
                    // shows and the offset drops back to 20, and the next pull-up asks for 40
                    // again. At offset 0 no toast shows and the empty view takes over.
                    if (data == null || data.isEmpty()) {
                        if (pageOffset != 0)
                            ToastUtils.showShortToast(getString(R.string.pull_to_no_more_msg));
                        revertOffset();
                    } else {
                        records.addAll(data);
                        adapter.setRecords(records);
                        adapter.notifyDataSetChanged();
                    }
                    refreshEmptyState();
                }
            });
    }

    private void refreshEmptyState() {
        if (records.isEmpty()) presenter.showEmpty();
        else presenter.showContent();
    }

    /**
     * A failed or empty page moves the offset back one step, never below 0.
     */
    private void revertOffset() {
        if (pageOffset != 0) pageOffset -= 20;
    }

    public static TurnoverFragment newInstance() {
        return new TurnoverFragment();
    }

    @Override
    protected Class<TurnOverView> getPresenterClass() {
        return TurnOverView.class;
    }

    @Override
    protected void onBindPresenter() {
        adapter = new RecordAdapter(records);
        presenter.setAdapter(adapter);
        presenter.setClickListener(refreshListener);
        loadRecords();
    }
}
