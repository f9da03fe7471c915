package com.dl.bckj.txd.ui.customerview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * RollPageIndicator bound to a ViewPager: one dot per page, centred, following the page shown.
 */
public class CirclePageIndicator extends RollPageIndicator {

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setCurrent(position);
        }
    };

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds to the pager and shows its current page. Binding again replaces the earlier listener.
     */
    public void setViewPager(ViewPager viewPager) {
        initIndicator(viewPager.getAdapter().getCount(), 1);
        setCurrent(viewPager.getCurrentItem());
        viewPager.removeOnPageChangeListener(pageListener);
        viewPager.addOnPageChangeListener(pageListener);
    }
}
