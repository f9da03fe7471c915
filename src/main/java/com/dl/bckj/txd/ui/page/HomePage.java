/*
 * Inflates the home screen, which holds a tab radio group, a frame container and a RollPagerView.
 * Tab changes reach the callback as the checked button's id, and the pager takes its adapter
 * through setAdapter. getContainerId exposes the frame's id to the caller. All three views are
 * found in inflate, so the other methods need it to have run.
 */
package com.dl.bckj.txd.ui.page;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.ui.customerview.RollPagerView;

public class HomePage implements Page {

    View rootView = null;

    RadioGroup tabGroup;
    FrameLayout container;
    RollPagerView pagerView;

    Callback<Integer> listener;

    public HomePage() {
    }

    public View getView() {
        return rootView;
    }

    public void setAdapter(PagerAdapter adapter) {
        pagerView.setAdapter(adapter);
    }

    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        tabGroup = (RadioGroup) rootView.findViewById(R.id.home_tab_group);
        // The this prefix is needed because the inflate parameter named container shadows the
        // field.
        this.container = (FrameLayout) rootView.findViewById(R.id.home_container);
        pagerView = (RollPagerView) rootView.findViewById(R.id.roll_view_pager);

        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (listener != null) {
                    // RadioGroup reports -1 when its check is cleared, and that value is passed on
                    // unchanged.
                    listener.onSelected(checkedId);
                }
            }
        });
    }

    public void setListener(Callback<Integer> listener) {
        this.listener = listener;
    }

    public int getContainerId() {
        return container.getId();
    }

}
