package com.dl.bckj.txd.ui.customerview;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Banner: a ViewPager that turns to the next page every few seconds (back to the first after the
 * last), with a RollPageIndicator along its bottom. Rolling pauses while a finger is down.
 */
public class RollPagerView extends RelativeLayout {

    /**
     * The dots shown over the pager: one per page, the current one marked.
     */
    public interface Indicator {
        /**
         * gravity: 0 left, 1 center, 2 right.
         */
        void initIndicator(int count, int gravity);

        void setCurrent(int current);
    }

    private static final int ROLL_DELAY = 4000;

    private ViewPager viewPager;
    private Indicator indicator;
    private PagerAdapter adapter;

    private final Runnable rollTask = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
            startRoll();
        }
    };

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            indicator.initIndicator(adapter.getCount(), 1);
            indicator.setCurrent(viewPager.getCurrentItem());
            startRoll();
        }
    };

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RollPageIndicator dots = new RollPageIndicator(context);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        dots.setPadding(padding, padding, padding, padding);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(dots, lp);
        indicator = dots;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setCurrent(position);
            }
        });
    }

    /**
     * The indicator and the rolling follow the adapter's later notifyDataSetChanged calls too.
     */
    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        adapter.registerDataSetObserver(dataObserver);
        dataObserver.onChanged();
    }

    /**
     * Schedules the next turn; with fewer than two pages nothing is scheduled.
     */
    private void startRoll() {
        removeCallbacks(rollTask);
        if (adapter != null && adapter.getCount() > 1) {
            postDelayed(rollTask, ROLL_DELAY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(rollTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startRoll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startRoll();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(rollTask);
        super.onDetachedFromWindow();
    }
}
