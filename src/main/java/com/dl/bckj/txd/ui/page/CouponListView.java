/*
 * Shows coupons in a list inside a pull-to-refresh container that is set up for pull-up loading
 * only. Item taps report the row position to one Callback, and a pull-up reports the refresh
 * list's id to a second Callback. showEmpty and showList swap between the empty placeholder and
 * the list.
 */
package com.dl.bckj.txd.ui.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.ui.customerview.pulltorefresh.PullToRefreshBase;
import com.dl.bckj.txd.ui.customerview.pulltorefresh.PullToRefreshListView;

public class CouponListView implements Page {

	View rootView = null;
	PullToRefreshListView refreshList;
	ListView listView;
	LinearLayout emptyLayout;
	
	/**
	 * Notified with R.id.coupon_refresh_listview each time the user pulls up to load more.
	 */
	Callback<Integer> refreshListener = null;
	/**
	 * Receives the tapped row's position within the list.
	 */
	Callback<Integer> itemClickListener = null;
	
	@Override
	public View getView() {
		return rootView;
	}

	public void setAdapter(BaseAdapter adapter) {
		listView.setAdapter(adapter);
	}

	@Override
	public void inflate(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_coupon, container, false);
		refreshList = (PullToRefreshListView) rootView.findViewById(R.id.coupon_refresh_listview);
		listView = (ListView) rootView.findViewById(R.id.offset_coupon_listview);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.coupon_empty_layout);

		// container must be non-null here, since its context is passed to initView.
		refreshList.setListView(listView);
		refreshList.initView(container.getContext(), null);
		
		// Pull-down refresh is switched off and only pull-up loading stays enabled, which matches
		// the empty pull-down callback below.
		refreshList.setPullRefreshEnabled(false);
		refreshList.setPullLoadEnabled(true);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(itemClickListener != null){
					itemClickListener.onSelected(position);
				}
			}
		});
		
		refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if(refreshListener != null){
					refreshListener.onSelected(R.id.coupon_refresh_listview);
				}
			}
		});
	}
	
	public void setRefreshListener(Callback<Integer> listener) {
		this.refreshListener = listener;
	}

	/**
	 * Hides both the container and the inner list and shows the empty layout; showList reverses
	 * all three.
	 */
	public void showEmpty(){
		emptyLayout.setVisibility(View.VISIBLE);
		refreshList.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
	}

	public void setItemClickListener(Callback<Integer> listener) {
		this.itemClickListener = listener;
	}

	public void showList() {
		emptyLayout.setVisibility(View.GONE);
		refreshList.setVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);
	}

	/**
	 * Called by the owner once a pull-up load started through refreshListener has been handled,
	 * telling the refresh list it is complete.
	 */
	public void completeRefresh() {
		refreshList.onPullUpRefreshComplete();
	}
}
