/*
 * Passes the web_url extra to a WebURLViewFragment shown in the container, and sets the toolbar
 * title from web_url_title on every resume.
 */
package com.dl.bckj.txd.ui.activity;

import com.dl.bckj.txd.ui.fragment.WebURLViewFragment;

public class WebviewActivity extends BaseToolbarActivity {

    @Override
    protected void initViews() {
        super.initViews();
        WebURLViewFragment webURLViewFragment = WebURLViewFragment.newInstance();
        webURLViewFragment.setUrl(getIntent().getStringExtra("web_url"));
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), webURLViewFragment).commit();
    }

    @Override
    protected void onActivityResume() {
        // The title is applied again on each resume, not just once at creation.
        setToolbarTitle(getIntent().getStringExtra("web_url_title"));
    }

}
