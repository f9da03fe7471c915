/*
 * Handles taps on the settings menu by opening the matching screen: help and about load fixed web
 * pages in WebviewActivity with a title, while feedback and share open their own activities. The
 * click callback is registered with the presenter in onBindPresenter, after the base class
 * binding.
 */
package com.dl.bckj.txd.ui.fragment;

import android.content.Intent;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.ui.activity.FeedbackActivity;
import com.dl.bckj.txd.ui.activity.ShareActivity;
import com.dl.bckj.txd.ui.activity.WebviewActivity;
import com.dl.bckj.txd.ui.presenter.SettingPresenter;
import com.dl.bckj.txd.ui.page.Callback;

public class SettingFragment extends BasePresenterFragment<SettingPresenter> {
    /**
     * Forwards the clicked view id, which is unboxed into handleMenuClick's int parameter.
     */
    Callback<Integer> menuClickListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer menuId) {
            handleMenuClick(menuId);
        }
    };

    /**
     * 处理菜单点击
     */
    private void handleMenuClick(int menuId) {
        // Ids with no matching case are ignored.
        switch (menuId) {
            case R.id.setting_help_layout:
                // WebviewActivity takes its title under "web_url_title" and the page under
                // "web_url"; the about entry uses the same keys.
                Intent mineHelpCenterIntent = new Intent(getActivity(), WebviewActivity.class);
                mineHelpCenterIntent.putExtra("web_url_title", getString(R.string.mine_help));
                mineHelpCenterIntent.putExtra("web_url", "http://www.app.example/protocol/help_center.html");
                startActivity(mineHelpCenterIntent);
                break;
            case R.id.setting_feedback_layout:
                Intent feedbackIntent = new Intent(getActivity(), FeedbackActivity.class);
                startActivity(feedbackIntent);
                break;
            case R.id.setting_share_layout:
                Intent myShareIntent = new Intent(getActivity(), ShareActivity.class);
                startActivity(myShareIntent);
                break;
            case R.id.setting_about_layout:
                Intent mineAboutIntent = new Intent(getActivity(), WebviewActivity.class);
                mineAboutIntent.putExtra("web_url_title", getString(R.string.mine_about));
                mineAboutIntent.putExtra("web_url", "http://www.app.example/protocol/about.html");
                startActivity(mineAboutIntent);
                break;
        }
    }

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    protected Class<SettingPresenter> getPresenterClass() {
        return SettingPresenter.class;
    }

    @Override
    protected void onBindPresenter() {
        // Runs the base class binding before the click listener is registered.
        super.onBindPresenter();
        presenter.setClickListener(menuClickListener);
    }
}
