package com.dl.bckj.txd.ui.customerview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Watches a scrollable view for pulls: a drag down that ends while the view is at its start asks
 * the listener to refresh, and a drag up that ends while it is at its end asks it to load more.
 * The view comes from createRefreshableView when initView runs.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
	}

	protected T refreshableView;

	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled = false;
	// REFRESHING from a pull-up until onPullUpRefreshComplete; further pull-ups are ignored meanwhile.
	private ILoadingLayout.State pullLoadState = ILoadingLayout.State.NONE;
	private OnRefreshListener<T> refreshListener;
	private final int touchSlop;
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	/**
	 * Takes the view from createRefreshableView and starts watching its touches. The touches still
	 * scroll the view as usual.
	 */
	public void initView(Context context, AttributeSet attrs) {
		refreshableView = createRefreshableView(context, attrs);
		refreshableView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
					downY = event.getY();
				} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
					float distance = event.getY() - downY;
					if (distance > touchSlop && pullRefreshEnabled && isReadyForPullStart()) {
						if (refreshListener != null) {
							refreshListener.onPullDownToRefresh(PullToRefreshBase.this);
						}
					} else if (-distance > touchSlop && pullLoadEnabled
							&& pullLoadState != ILoadingLayout.State.REFRESHING && isReadyForPullEnd()) {
						pullLoadState = ILoadingLayout.State.REFRESHING;
						if (refreshListener != null) {
							refreshListener.onPullUpToRefresh(PullToRefreshBase.this);
						}
					}
				}
				return false;
			}
		});
	}

	public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
		this.pullRefreshEnabled = pullRefreshEnabled;
	}

	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		this.pullLoadEnabled = pullLoadEnabled;
	}

	public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * Ends the loading that a pull-up started, so the next pull-up loads again.
	 */
	public void onPullUpRefreshComplete() {
		pullLoadState = ILoadingLayout.State.RESET;
	}
}
