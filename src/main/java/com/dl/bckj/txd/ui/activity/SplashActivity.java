/*
 * Runs the guide pager. initViews gives the presenter a SplashFragmentAdapter and a click
 * callback. The first callback opens MainActivity, records that the guide was shown, and finishes
 * this activity.
 */
package com.dl.bckj.txd.ui.activity;

import android.content.Intent;

import com.dl.bckj.txd.util.AppUtils;
import com.dl.bckj.txd.ui.adapter.SplashFragmentAdapter;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.SplashView;

public class SplashActivity extends BasePresenterActivity<SplashView> {
    private SplashFragmentAdapter pagerAdapter;

    private Intent mainIntent;

    Callback<Integer> navigationListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer integer) {
            // mainIntent doubles as a guard, so repeated clicks start MainActivity at most once.
            if (mainIntent == null) {
                mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(mainIntent);
                AppUtils.saveGuideShown(true);
                finish();
            }
        }
    };

    @Override
    protected void initViews() {
        // The adapter is built on the support fragment manager.
        pagerAdapter = new SplashFragmentAdapter(getSupportFragmentManager());
        presenter.setAdapter(pagerAdapter);
        presenter.setClickListener(navigationListener);
    }

    @Override
    protected Class<SplashView> getPresenterClass() {
        return SplashView.class;
    }
}
