/*
 * Loads the contract HTML from the arguments into the presenter's web view at bind time and, for
 * type 1, shows the agree button, whose tap places the order. addOrder reads the product fields
 * from the same arguments, shows a progress dialog, sends AddOrderRequest and dismisses the dialog
 * on both error and success. On success it shows a toast, opens OrderActivity and finishes the
 * host activity.
 */
package com.dl.bckj.txd.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.apihandler.AddOrderRequest;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.ui.activity.OrderActivity;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.WebPageView;
import com.dl.bckj.txd.user.UserSession;
import com.dl.bckj.txd.util.ToastUtils;

/**
 * Shows a loan contract (HTML text in "order_pact"). Type 1 is the contract of a new loan and has
 * the agree button, which places the order; type 2 is only read.
 */
public class WebOrderPactFragment extends BasePresenterFragment<WebPageView> {

    Callback<Integer> agreeListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer id) {
            // Only the agree button's id reacts; any other id is ignored.
            if (id == R.id.order_agree_btn) {
                addOrder();
            }
        }
    };

    private void addOrder() {
        // The arguments must carry productId, productType, periods and repayType as ints and
        // principal as a double; a missing key reads as 0 through the Bundle getters.
        Bundle args = getArguments();
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        // Final so the success callback can read the request's result info after it completes.
        final AddOrderRequest request = new AddOrderRequest(UserSession.getInstance().getUserId(),
                args.getInt("productId"), args.getInt("productType"), args.getInt("periods"),
                args.getInt("repayType"), args.getDouble("principal"));
        request.execute(new ResponseListener<String>() {
            @Override
            public void onError(ApiException e) {
                // On error only the dialog goes away, so the user stays on the contract and can
                // tap agree again.
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void onSuccess(String s) {
                ProgressFragment.getInstance().dismiss();
                // The server's message when it has one, otherwise the default success text.
                if (TextUtils.isEmpty(request.getResultInfo().getMessage())) {
                    ToastUtils.showShortToast(getString(R.string.loan_apply_success));
                } else {
                    ToastUtils.showShortToast(request.getResultInfo().getMessage());
                }
                // The host is finished after starting OrderActivity, so going back does not return
                // to the contract.
                startActivity(new Intent(getActivity(), OrderActivity.class));
                getActivity().finish();
            }
        });
    }

    public static WebOrderPactFragment newInstance() {
        return new WebOrderPactFragment();
    }

    @Override
    protected Class<WebPageView> getPresenterClass() {
        return WebPageView.class;
    }

    @Override
    protected void onBindPresenter() {
        presenter.setListener(agreeListener);
        // The HTML string is loaded directly with a null base URL and no history URL.
        presenter.getWebView().loadDataWithBaseURL(null, getArguments().getString("order_pact"),
                "text/html", "utf-8", null);
        // Only type 1 calls showAgreeButton; type 2 and any other value never do.
        if (getArguments().getInt("order_pact_type") == 1) {
            presenter.showAgreeButton();
        }
    }
}
