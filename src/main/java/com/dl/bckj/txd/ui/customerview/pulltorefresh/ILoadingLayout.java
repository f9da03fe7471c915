/*
 * Contract for a pull-to-refresh loading indicator: it receives pull progress through onPull,
 * holds a State, and reports its content size.
 */
package com.dl.bckj.txd.ui.customerview.pulltorefresh;

public interface ILoadingLayout {
	public enum State {
		NONE, RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, @Deprecated LOADING,NO_MORE_DATA
	}

	public void onPull(float scale);

	/**
	 * 设置当前的状态
	 */
	public void setState(State state);

	/**
	 * 获取当前的状态
	 */
	public State getState();

	public int getContentSize();
}
