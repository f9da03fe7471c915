/*
 * Hosts the turnover list from fragment_turn_over inside a pull-to-refresh wrapper set up to load
 * more on pull-up only. A pull-up is reported through Callback with
 * R.id.turn_over_refresh_listview as the value. The owner must call stopRefresh when its load
 * ends, to close the loading state. showEmpty and showContent switch between the empty panel and
 * the list content, leaving one of them visible.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.ui.customerview.pulltorefresh.PullToRefreshBase;
import com.dl.bckj.txd.ui.customerview.pulltorefresh.PullToRefreshListView;

public class TurnOverView implements Page {

    View view = null;

    PullToRefreshListView refreshListView;
    ListView listView = null;
    LinearLayout contentLayout;
    LinearLayout emptyLayout;

    Callback<Integer> clickListener;

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        view = layoutInflater.inflate(R.layout.fragment_turn_over, viewGroup, false);

        refreshListView = (PullToRefreshListView) view.findViewById(R.id.turn_over_refresh_listview);
        listView = (ListView) view.findViewById(R.id.turn_over_listview);
        emptyLayout = (LinearLayout) view.findViewById(R.id.turn_over_empty_layout);
        contentLayout = (LinearLayout) view.findViewById(R.id.turn_over_layout);
        // The ListView from the layout is handed to the wrapper before initView runs, and initView
        // gets the parent's context.
        refreshListView.setListView(listView);
        refreshListView.initView(viewGroup.getContext(), null);
        // Only pull-up loading is enabled; onPullDownToRefresh below does nothing.
        refreshListView.setPullRefreshEnabled(false);
        refreshListView.setPullLoadEnabled(true);

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(clickListener != null) {
                    // A fixed id is sent instead of a view id, so a shared handler can tell this
                    // pull-up apart from other events.
                    clickListener.onSelected(R.id.turn_over_refresh_listview);
                }
            }

        });
    }

    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setClickListener(Callback<Integer> clickListener) {
        this.clickListener = clickListener;
    }

    public void showEmpty() {
        emptyLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    public void showContent() {
        emptyLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    public void stopRefresh() {
        refreshListView.onPullUpRefreshComplete();
    }


}
