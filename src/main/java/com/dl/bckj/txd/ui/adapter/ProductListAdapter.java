/*
 * Shows each loan product as an ActivityItemPage row that only loads the product's image. getItem
 * returns the LoanProductBaseInfo at that position.
 */
package com.dl.bckj.txd.ui.adapter;

import com.dl.bckj.txd.bean.LoanProductBaseInfo;
import com.dl.bckj.txd.ui.page.ActivityItemPage;

import java.util.List;

public class ProductListAdapter extends ViewBindingAdapter<ActivityItemPage> {
	
	private List<LoanProductBaseInfo> products;

	public ProductListAdapter(List<LoanProductBaseInfo> products) {
		super();
		setProducts(products);
	}

	@Override
	protected Class<ActivityItemPage> getPresenterClass() {
		return ActivityItemPage.class;
	}

	@Override
	protected void bindItem(int position) {
		presenter.loadImage(products.get(position).getProductImg());
	}

	/**
	 * Does not notify, so callers must call notifyDataSetChanged after replacing a list already on
	 * screen.
	 */
	public void setProducts(List<LoanProductBaseInfo> products) {
		this.products = products;
	}

	@Override
	public int getCount() {
		return products == null ? 0 : products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
