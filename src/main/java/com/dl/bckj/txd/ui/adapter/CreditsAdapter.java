/*
 * Binds credit entries into CreditsItemView rows; each row shows a name and an image resource id
 * taken from the bean.
 */
package com.dl.bckj.txd.ui.adapter;

import com.dl.bckj.txd.bean.CreditsItemBean;
import com.dl.bckj.txd.ui.page.CreditsItemView;

import java.util.List;

public class CreditsAdapter extends ViewBindingAdapter<CreditsItemView> {
	
	private List<CreditsItemBean> credits;

	public CreditsAdapter(List<CreditsItemBean> credits) {
		super();
		setCredits(credits);
	}

	@Override
	protected Class<CreditsItemView> getPresenterClass() {
		return CreditsItemView.class;
	}

	@Override
	protected void bindItem(int position) {
		presenter.setText(credits.get(position).getCreditsName());
		int imageId = credits.get(position).getImageId();
		presenter.setImageResource(imageId);
	}
	
	/**
	 * Stores the list without calling notifyDataSetChanged, so callers that replace a list already
	 * on screen must notify.
	 */
	public void setCredits(List<CreditsItemBean> credits) {
		this.credits = credits;
	}
	
	@Override
	public int getCount() {
		return credits == null ? 0 : credits.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
