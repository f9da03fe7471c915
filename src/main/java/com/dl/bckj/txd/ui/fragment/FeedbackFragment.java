/*
 * Collects a feedback title and body from FeedbackPage, checks them and sends them with
 * FeedbackApi, closing the activity once the request succeeds.
 */
package com.dl.bckj.txd.ui.fragment;

import android.text.TextUtils;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.apihandler.FeedbackApi;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.FeedbackPage;
import com.dl.bckj.txd.util.ToastUtils;

public class FeedbackFragment extends BasePresenterFragment<FeedbackPage> {


    Callback<Integer> clickListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer s) {
            // Checks run in order: empty title, empty body, title over 20 characters, body over
            // 120. The first failure shows a toast and nothing is sent. For example, a
            // 20-character title passes and a 21-character one is refused.
            if (TextUtils.isEmpty(presenter.getTitle())) {
                ToastUtils.showShortToast(getString(R.string.feed_back_title_null));
                return;
            }
            if (TextUtils.isEmpty(presenter.getTheme())) {
                ToastUtils.showShortToast(getString(R.string.feed_back_theme_null));
                return;
            }
            if(presenter.getTitle().length() > 20){
                ToastUtils.showShortToast(getString(R.string.input_more_title));
                return;
            }
            if(presenter.getTheme().length() > 120){
                ToastUtils.showShortToast(getString(R.string.input_more_theme));
                return;
            }


            ProgressFragment.getInstance().show(getFragmentManager(), null);
            new FeedbackApi(presenter.getTitle(), null, presenter.getTheme(), null).execute(new ResponseListener<String>() {
                @Override
                public void onError(ApiException e) {
                    // On error only the dialog is dismissed, so the typed text stays for another
                    // attempt.
                    ProgressFragment.getInstance().dismiss();
                }

                @Override
                public void onSuccess(String s) {
                    ProgressFragment.getInstance().dismiss();
                    ToastUtils.showShortToast(getString(R.string.feed_back_success));
                    getActivity().finish();
                }
            });
        }
    };

    public static FeedbackFragment newInstance() {
        return new FeedbackFragment();
    }

    @Override
    protected Class<FeedbackPage> getPresenterClass() {
        return FeedbackPage.class;
    }

    @Override
    protected void onBindPresenter() {
        presenter.setListener(clickListener);
    }
}
