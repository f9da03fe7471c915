package com.dl.bckj.txd.ui.customerview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * Pull-to-refresh for a ListView of the same layout: call setListView, then initView.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private ListView listView;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return listView;
	}

	/**
	 * True when the first row shows in full, or the list is empty.
	 */
	@Override
	protected boolean isReadyForPullStart() {
		if (refreshableView.getCount() == 0) {
			return true;
		}
		View first = refreshableView.getChildAt(0);
		return refreshableView.getFirstVisiblePosition() == 0 && first != null
				&& first.getTop() >= refreshableView.getPaddingTop();
	}

	/**
	 * True when the last row shows in full, or the list is empty.
	 */
	@Override
	protected boolean isReadyForPullEnd() {
		int count = refreshableView.getCount();
		if (count == 0) {
			return true;
		}
		int lastPosition = refreshableView.getLastVisiblePosition();
		View last = refreshableView.getChildAt(lastPosition - refreshableView.getFirstVisiblePosition());
		return lastPosition >= count - 1 && last != null
				&& last.getBottom() <= refreshableView.getHeight() - refreshableView.getPaddingBottom();
	}
}
