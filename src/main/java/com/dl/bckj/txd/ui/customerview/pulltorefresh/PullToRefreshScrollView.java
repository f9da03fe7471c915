/*
 * Pull-to-refresh view backed by a ScrollView: it hands the base class the ScrollView given to
 * setScrollView and tells it when the scroll position allows a pull from the top or from the
 * bottom.
 */
package com.dl.bckj.txd.ui.customerview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * This demonstrates how to wrap a ScrollView with the PullToRefreshBase.
 * <p/>
 * Note: The actual Pull-to-Refresh functionality is handling in the
 * PullToRefreshBase class.
 *
 */
public class PullToRefreshScrollView extends PullToRefreshBase {
	public PullToRefreshScrollView(Context context) {
		this(context, null);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		return getScrollView(context, attrs);
	}

	/**
	 * Returns the view stored by setScrollView, so it yields null if setScrollView has not run
	 * yet.
	 */
	protected ScrollView getScrollView(Context context, AttributeSet attrs) {
		return scrollView;
	}

	private ScrollView scrollView;

	@Override
	protected boolean isReadyForPullStart() {
		return ((ScrollView) refreshableView).getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View scrollViewChild = ((ScrollView) refreshableView).getChildAt(0);
		if (null != scrollViewChild) {
			// Ready once the scroll offset covers the overflow: a child 1500 px tall in a 600 px
			// view is ready when scrollY reaches 900.
			return ((ScrollView) refreshableView).getScrollY() >= (scrollViewChild.getHeight() - getHeight());
		}
		// With no child there is nothing to scroll, so a pull from the end is never allowed.
		return false;
	}



	public void setScrollView(ScrollView scrollView) {
		this.scrollView = scrollView;
	}
}
