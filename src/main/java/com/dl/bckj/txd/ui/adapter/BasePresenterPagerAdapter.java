/*
 * PagerAdapter base whose pages are plain Views. instantiateItem adds the view built by
 * createItemView to the container and returns it as the page key, isViewFromObject matches by
 * identity, and destroyItem removes the view.
 */
package com.dl.bckj.txd.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dl.bckj.txd.ui.page.Page;

public abstract class BasePresenterPagerAdapter<V extends Page> extends PagerAdapter{
	
	protected V presenter;
	
	protected abstract View createItemView(int position);

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes every notifyDataSetChanged rebuild all pages instead of keeping the
		// existing ones.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View pageView = createItemView(position);
		container.addView(pageView);
		return pageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
