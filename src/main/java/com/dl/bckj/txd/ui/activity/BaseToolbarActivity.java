/*
 * Toolbar base activity that uses NaviBaseView as its presenter and forwards title and right-side
 * toolbar changes to it. initViews installs the presenter's toolbar as the support action bar with
 * an up arrow, white title text and the back icon. The home item is routed to onBackPressed
 * through onHomeUp. Titles go to the presenter: onTitleChanged passes each title on and blanks the
 * toolbar's own title.
 */
package com.dl.bckj.txd.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.NaviBaseView;

/**
 * 带标题栏的Activity
 */
public class BaseToolbarActivity extends BasePresenterActivity<NaviBaseView> {

    /** 设置navigation图标 DEFAULT:R.drawable.title_icon_back */
    protected void setNavigationIconRes(int resId) {
        presenter.getToolbar().setNavigationIcon(resId);
    }

    protected void setIntCallback(Callback<Integer> callback) {
        presenter.setListener(callback);
    }

    /** 设置标题 */
    protected void setToolbarTitle(String title) {
        presenter.setTitle(title);
    }

    /** 显示标题栏右侧文字 */
    protected void showRightText(String text) {
        presenter.showRightText(text);
    }

    protected void showRightLayoutWithClick() {
        presenter.showRightLayoutWithClick();
    }

    protected void showRightText() {
        presenter.showRightText(null);
    }

    protected void hideRightLayout() {
        presenter.hideRightLayout();
    }

    protected void showRightLayout() {
        presenter.showRightLayout();
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initViews() {
        // Everything is skipped when the layout has no toolbar, so no support action bar is set in
        // that case.
        if (presenter.getToolbar() != null) {
            setSupportActionBar(presenter.getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            presenter.getToolbar().setTitleTextColor(getResources().getColor(R.color.white));
            presenter.getToolbar().setNavigationIcon(R.drawable.title_icon_back);
        }

    }

    protected void onHomeUp() {
        onBackPressed();
    }

    /**
     * 获取presenter的类对象
     */
    @Override
    protected Class<NaviBaseView> getPresenterClass() {
        return NaviBaseView.class;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home/up item is consumed here; every other id returns the superclass result.
        boolean result = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                onHomeUp();
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Re-sending the activity title after creation pushes the initial title, by default the
        // activity label, through the presenter once the views exist.
        if (!isChild()) {
            onTitleChanged(getTitle(), getTitleColor());
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, final int color) {
        super.onTitleChanged(title, color);

        presenter.setTitle(title);
        if (presenter.getToolbar() != null) {
            // Clears the toolbar's built-in title after the presenter has taken it, so the toolbar
            // itself shows no title text.
            presenter.getToolbar().setTitle("");
        }
    }

    /**
     * Empty overrides; subclasses that need events register in their own overrides, as
     * AuthenticateActivity and CreditsActivity do.
     */
    @Override
    protected void onActivityResume() {
    }

    @Override
    protected void onActivityPause() {
    }
}
