/*
 * Last guide page: shows the third image and a button. Pressing the button opens MainActivity,
 * stores the guide-shown flag as true through saveGuideShown and finishes the current activity.
 */
package com.dl.bckj.txd.ui.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.ui.activity.MainActivity;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.GuidePage;
import com.dl.bckj.txd.util.AppUtils;

public class GuideThirdFragment extends BasePresenterFragment<GuidePage> {

    Callback<Integer> clickListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer event) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            startActivity(intent);
            AppUtils.saveGuideShown(true);
            getActivity().finish();
        }
    };

    public static Fragment newInstance() {
        return new GuideThirdFragment();
    }

    @Override
    protected Class<GuidePage> getPresenterClass() {
        return GuidePage.class;
    }

    @Override
    protected void onBindPresenter() {
        presenter.setImageResource(R.drawable.guide_3);
        presenter.setListener(clickListener);
        presenter.showButton();
    }
}
