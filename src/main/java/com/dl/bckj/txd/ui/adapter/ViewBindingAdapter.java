/*
 * BaseAdapter base that pairs each row view with a presenter Page. A fresh row creates the
 * presenter class by reflection, inflates it and stores it in the view's tag. A recycled row reads
 * the presenter back from the tag, and bindItem then fills the current presenter for the position.
 */
package com.dl.bckj.txd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dl.bckj.txd.ui.page.Page;

public abstract class ViewBindingAdapter<V extends Page> extends BaseAdapter {

	/**
	 * Holds only the presenter of the row that getView is binding, so subclasses must read it
	 * inside bindItem.
	 */
	protected V presenter;
	
	protected abstract Class<V> getPresenterClass();
	
	protected abstract void bindItem(int position);
	
	@SuppressWarnings("unchecked")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) parent.getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			try {
				// newInstance needs a public no-argument constructor on the presenter class. If it
				// fails, convertView stays null, bindItem is skipped and null is returned.
				presenter = getPresenterClass().newInstance();
				presenter.inflate(layoutInflater, parent);
				convertView = presenter.getView();
				convertView.setTag(presenter);
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} else {
			presenter = (V) convertView.getTag();
		}
		if (convertView != null) {
			bindItem(position);
		}
		return convertView;
	}
}
