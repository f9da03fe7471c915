/*
 * Shows the system message list from fragment_sysmessage inside a pull-to-refresh wrapper, or an
 * empty-state layout in its place. Pull-up loading is the only refresh switched on, and each
 * pull-up calls refreshListener. Taps on rows call itemListener with the row position. The caller
 * supplies the adapter, switches between showList and showEmpty, and calls stopRefresh to end the
 * pull-up state.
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

public class SysMessageListView implements Page {
	View rootView;
	LinearLayout emptyLayout;
	ListView listView;
	PullToRefreshListView pullToRefreshList;
	/**
	 * The two callbacks carry different things: itemListener gets a row position, while
	 * refreshListener always gets the same view id.
	 */
	Callback<Integer> itemListener;
	Callback<Integer> refreshListener;
	
	
	public SysMessageListView(){
		rootView = null;
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void inflate(LayoutInflater inflater, ViewGroup root) {
		rootView = inflater.inflate(R.layout.fragment_sysmessage, root, false);
		listView = (ListView) rootView.findViewById(R.id.sysmessage_listview);
		pullToRefreshList = (PullToRefreshListView)rootView.findViewById(R.id.system_message_listview);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.message_empty_layout);
		// The ListView is looked up on its own and handed to the pull-to-refresh wrapper before
		// initView. initView uses root's context, so root must not be null.
		pullToRefreshList.setListView(listView);
		pullToRefreshList.initView(root.getContext(),null);
		// Pull-down is switched off and pull-up on; the pull-down handler below is left empty.
		pullToRefreshList.setPullRefreshEnabled(false);
		pullToRefreshList.setPullLoadEnabled(true);

		pullToRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (refreshListener != null) {
					// The argument is fixed at R.id.system_message_listview and carries no data
					// about the load.
					refreshListener.onSelected(R.id.system_message_listview);
				}
			}

		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if(itemListener != null){
					// position is the row index in the ListView, not a view id as in the other
					// pages' callbacks.
					itemListener.onSelected(position);
				}
			}
			
		});
	}
	
	public void setAdapter(BaseAdapter adapter){
		// A null adapter is ignored, so any adapter set earlier stays in place.
		if(adapter != null){
			listView.setAdapter(adapter);
		}
	}
	
	public void setItemListener(Callback<Integer> listener) {
		this.itemListener = listener;
	}
	
	/**
	 * showEmpty and showList set the same three views to opposite visibility.
	 */
	public void showEmpty(){
		emptyLayout.setVisibility(View.VISIBLE);
		pullToRefreshList.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
	}
	
	public void setRefreshListener(Callback<Integer> listener){
		refreshListener = listener;
	}
	
	public void showList(){
		emptyLayout.setVisibility(View.GONE);
		pullToRefreshList.setVisibility(View.VISIBLE);
		listView.setVisibility(View.VISIBLE);
	}
	
	public void stopRefresh(){
		pullToRefreshList.onPullUpRefreshComplete();
	}
}
