/*
 * Hosts the splash pager from activity_splash: a ViewPager fed by a caller's FragmentPagerAdapter
 * and a CirclePageIndicator bound to it. The page-change listener installed in inflate records the
 * scroll state. From that state and the scroll offsets it detects an over-swipe on page index 2
 * and reports it through Callback. inflate must come before setAdapter.
 */
package com.dl.bckj.txd.ui.page;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.ui.customerview.CirclePageIndicator;

public class SplashView implements Page {

    View view = null;

    ViewPager viewPager;
    CirclePageIndicator indicator;

    /**
     * The last value passed to onPageScrollStateChanged.
     */
    int scrollState;

    Callback<Integer> clickListener;

    @Override
    public View getView() {
        return view;
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        // The indicator is bound after the adapter is set, so it attaches to a pager that already
        // has pages.
        indicator.setViewPager(viewPager);
    }


    @Override
    public void inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        view = layoutInflater.inflate(R.layout.activity_splash, viewGroup, false);
        viewPager = (ViewPager) view.findViewById(R.id.splash_viewpager);
        indicator = (CirclePageIndicator) view.findViewById(R.id.image_indicator);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fires when the user keeps swiping past the last page
                if (position == 2 && positionOffsetPixels == 0 && scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
                    if (clickListener != null) {
                        clickListener.onSelected(position);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }
        });
    }

    public void setClickListener(Callback<Integer> clickListener) {
        this.clickListener = clickListener;
    }
}
