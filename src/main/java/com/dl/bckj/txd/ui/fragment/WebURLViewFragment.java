package com.dl.bckj.txd.ui.fragment;

import android.webkit.WebViewClient;

import com.dl.bckj.txd.ui.page.WebPageView;

/**
 * Shows a web page inside the app. The URL is set by the activity before the page binds.
 */
public class WebURLViewFragment extends BasePresenterFragment<WebPageView> {

    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    public static WebURLViewFragment newInstance() {
        return new WebURLViewFragment();
    }

    @Override
    protected Class<WebPageView> getPresenterClass() {
        return WebPageView.class;
    }

    @Override
    protected void onBindPresenter() {
        // Links open in this view rather than in a browser.
        presenter.getWebView().setWebViewClient(new WebViewClient());
        presenter.getWebView().loadUrl(url);
    }
}
