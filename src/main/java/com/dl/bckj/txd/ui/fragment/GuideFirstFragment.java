/*
 * First guide page: binds a GuidePage and, after the base binding runs, shows the first guide
 * image.
 */
package com.dl.bckj.txd.ui.fragment;

import android.support.v4.app.Fragment;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.ui.page.GuidePage;

public class GuideFirstFragment extends BasePresenterFragment<GuidePage> {
    public static Fragment newInstance() {
        return new GuideFirstFragment();
    }

    @Override
    protected Class<GuidePage> getPresenterClass() {
        return GuidePage.class;
    }

    @Override
    protected void onBindPresenter() {
        super.onBindPresenter();
        presenter.setImageResource(R.drawable.guide_1);
    }
}
