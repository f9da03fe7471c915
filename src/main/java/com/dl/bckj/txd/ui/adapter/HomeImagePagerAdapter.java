/*
 * Feeds a banner ViewPager with one ImageView per AppShowScroll entry, loading its picture over a
 * placeholder and sending taps to onItemClick. A tap does nothing when the entry has neither a
 * product id nor a URL. With only a URL it opens that URL with ACTION_VIEW; otherwise it opens
 * LoanActivity for the product.
 */
package com.dl.bckj.txd.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.bean.AppShowScroll;
import com.dl.bckj.txd.ui.activity.LoanActivity;
import com.dl.bckj.txd.ui.fragment.HomeFragment;
import com.dl.bckj.txd.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeImagePagerAdapter extends BasePresenterPagerAdapter {

	private Context context;
	/**
	 * Owned list: setPictures clears it and refills it, so the caller's list object is not kept.
	 */
	private List<AppShowScroll> pictures = new ArrayList<>();

	public HomeImagePagerAdapter(Context context) {
		super();
		this.context = context;
	}
	
	private void onItemClick(int position) {
		long productId = pictures.get(position).getProductId();
		String appshowUrl = pictures.get(position).getAppshowUrl();
		// A product id of 0 means the entry has no product.
		if (productId == 0 && TextUtils.isEmpty(appshowUrl)) {
			return;
		}
		
		if (productId == 0 && !TextUtils.isEmpty(appshowUrl)) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(appshowUrl));
			context.startActivity(intent);
			return;
		}
		
		// Any nonzero product id wins over the URL.
		Intent intent = new Intent();
		intent.setClass(context, LoanActivity.class);
		intent.putExtra("product_id", productId);
		
		int productType = pictures.get(position).getProductType();
		// Product types other than 0 and 1 leave the type null, and the null is put as the extra.
		HomeFragment.HomeProductType type = null;
		if (productType == 0) {//小额借款
			type = HomeFragment.HomeProductType.MINI_LOAN;
		} else if (productType == 1) {
			type = HomeFragment.HomeProductType.ACTIVE;
		}
		intent.putExtra("product_type", type);
		context.startActivity(intent);
	}
	
	@Override
	protected View createItemView(final int position) {
		String url = pictures.get(position).getPictureUrl();
		ImageView imageView = new ImageView(context);
		AppUtils.displayImage(url, imageView, R.drawable.hint_image);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClick(position);
			}
		});
		return imageView;
	}

	public void setPictures(List<AppShowScroll> pictures) {
		this.pictures.clear();
		this.pictures.addAll(pictures);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return pictures.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
