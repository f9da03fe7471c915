/*
 * Supplies the three guide fragments to a ViewPager, creating a new instance for position 0, 1 or
 * 2 each time FragmentPagerAdapter asks for one.
 */
package com.dl.bckj.txd.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dl.bckj.txd.ui.fragment.GuideFirstFragment;
import com.dl.bckj.txd.ui.fragment.GuideSecondFragment;
import com.dl.bckj.txd.ui.fragment.GuideThirdFragment;

public class SplashFragmentAdapter extends FragmentPagerAdapter {

	/**
	 * Must match the number of cases in getItem; a larger count would make getItem return null for
	 * the extra positions.
	 */
	private static int pageCount = 3;
	
	public SplashFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		switch (position) {
			case 0:
				fragment = GuideFirstFragment.newInstance();
				break;
			case 1:
				fragment = GuideSecondFragment.newInstance();
				break;
			case 2:
				fragment = GuideThirdFragment.newInstance();
				break;
		}
		return fragment;
	}
}
