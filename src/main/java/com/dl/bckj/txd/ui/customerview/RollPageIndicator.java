/*
 * Draws one dot per page for a RollPagerView and highlights the current page. initIndicator clears
 * the row, applies the gravity code, builds two shared drawables and adds one ImageView per page.
 * It then highlights page 0. setCurrent moves the highlight from the old dot to the new one.
 * Before initIndicator runs, pageCount is 0, so setCurrent rejects every index and does nothing.
 */
package com.dl.bckj.txd.ui.customerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dl.bckj.txd.util.AppUtils;

public class RollPageIndicator extends LinearLayout implements RollPagerView.Indicator {

    /**
     * One dot per page, rebuilt by each initIndicator call.
     */
    private ImageView[] dots;
    private int pageCount = 0;
    /**
     * Index of the highlighted dot. setCurrent uses it to switch the previous dot back to
     * unselected.
     */
    private int currentPage = 0;
    private GradientDrawable selectedDot;
    private GradientDrawable unselectedDot;

    public RollPageIndicator(Context context) {
        super(context);
    }

    public RollPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initIndicator(int count, int gravity) {
        this.removeAllViews();
        setOrientation(HORIZONTAL);
        // 0 is left, 1 is center and 2 is right. Any other value keeps whatever gravity the layout
        // already had.
        switch (gravity) {
            case 0: //left
                setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                break;
            case 1: //center
                setGravity(Gravity.CENTER);
                break;
            case 2: //right
                setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                break;
        }
        this.pageCount = count;
        currentPage = 0;
        dots = new ImageView[pageCount];
        selectedDot = new GradientDrawable();
        selectedDot.setColor(Color.parseColor("#ffffff"));
        // A 4 dp corner radius on an 8 dp square makes the dot a circle.
        selectedDot.setCornerRadius(AppUtils.dipToPx(getContext(), 4));
        selectedDot.setSize(AppUtils.dipToPx(getContext(), 8), AppUtils.dipToPx(getContext(), 8));
        unselectedDot = new GradientDrawable();
        unselectedDot.setColor(Color.WHITE);
        // Same white as the selected dot, drawn at alpha 125 of 255, so it is about half
        // transparent.
        unselectedDot.setAlpha(125);
        unselectedDot.setCornerRadius(AppUtils.dipToPx(getContext(), 4));
        unselectedDot.setSize(AppUtils.dipToPx(getContext(), 8), AppUtils.dipToPx(getContext(), 8));
        for (int i = 0; i < pageCount; i++) {
            dots[i] = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the 10 px gap between dots does not scale with screen
            // density.
            lp.setMargins(10, 0, 10, 0);
            dots[i].setLayoutParams(lp);
            // All dots share the same two drawable instances rather than getting one each.
            dots[i].setBackgroundDrawable(unselectedDot);
            addView(dots[i]);
        }
        // currentPage was reset to 0, so this un-highlights and highlights the same first dot.
        // With count 0 the range check makes it a no-op.
        setCurrent(0);
    }

    @Override
    public void setCurrent(int current) {
        // Example: with 3 pages, indexes 0 to 2 are accepted, while 3 or -1 leave the current
        // highlight unchanged.
        if (current >= 0 && current <= pageCount - 1) {
            dots[currentPage].setBackgroundDrawable(unselectedDot);
            dots[current].setBackgroundDrawable(selectedDot);
            currentPage = current;
        }
    }

}
