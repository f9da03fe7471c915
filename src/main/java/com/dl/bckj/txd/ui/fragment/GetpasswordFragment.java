/*
 * Drives a password-reset form on GetPasswordPage with two actions: requesting a verification code
 * for a phone number and submitting the reset. Both check the phone number first. The reset also
 * checks the code, ID card and new password before calling FindPassWordRequest. The code button's
 * countdown is resumed when the presenter binds and reset when it is released, so its state
 * follows the presenter.
 */
package com.dl.bckj.txd.ui.fragment;

import android.text.TextUtils;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.apihandler.FindPassWordRequest;
import com.dl.bckj.txd.apihandler.IdentifyCodeRequest;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.GetPasswordPage;
import com.dl.bckj.txd.util.AppUtils;
import com.dl.bckj.txd.util.ToastUtils;

public class GetpasswordFragment extends BasePresenterFragment<GetPasswordPage> {
    /**
     * The phone must be non-empty and a mobile number, and the network must be available. Then the
     * button is given the number and the request is sent; both outcomes of the request are ignored
     * here.
     */
    private void sendVerifyCode() {
        if (TextUtils.isEmpty(presenter.getTelephone())) {
            ToastUtils.showLongToast(getString(R.string.input_telnum));
            return;
        }

        if (!AppUtils.isMobileNumber(presenter.getTelephone())) {
            ToastUtils.showLongToast(getString(R.string.input_error_telenum));
            return;
        }

        if (!AppUtils.isNetworkAvailable()) {
            ToastUtils.showLongToast(getString(R.string.network_err));
            return;
        }

        presenter.getIdentifyCodeButton().setPhoneNumber(presenter.getTelephone());

        new IdentifyCodeRequest(presenter.getTelephone()).execute(new ResponseListener<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String s) {

            }
        });
    }

    /**
     * Each check stops at the first failure with a toast. The new password must be 6 to 16
     * characters inclusive: lengths 5 and 17 are refused, 6 and 16 accepted.
     */
    private void submitPasswordReset() {
        if (TextUtils.isEmpty(presenter.getTelephone())) {
            ToastUtils.showLongToast(getString(R.string.input_telnum));
            return;
        }

        if (!AppUtils.isMobileNumber(presenter.getTelephone())) {
            ToastUtils.showLongToast(getString(R.string.input_error_telenum));
            return;
        }

        if (TextUtils.isEmpty(presenter.getIdentifyCode())) {
            ToastUtils.showLongToast(getString(R.string.input_noidentify_code));
            return;
        }

        if (TextUtils.isEmpty(presenter.getIdCard())) {
            ToastUtils.showLongToast(getString(R.string.input_noIDcard));
            return;
        }
        if(!AppUtils.isIdNumber(presenter.getIdCard())){
            ToastUtils.showLongToast(getString(R.string.input_error_IDcard));
            return;
        }

        if (TextUtils.isEmpty(presenter.getNewPassword())) {
            ToastUtils.showLongToast(getString(R.string.input_nonewpassword));
            return;
        }
        if(6 > presenter.getNewPassword().length() || presenter.getNewPassword().length() > 16){
            ToastUtils.showLongToast(getString(R.string.password_rule_mini));
            return;
        }

        ProgressFragment.getInstance().show(getFragmentManager(), null);
        new FindPassWordRequest(presenter.getTelephone(),
                presenter.getNewPassword(),
                presenter.getIdCard(),
                presenter.getIdentifyCode())
                .execute(new ResponseListener<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ProgressFragment.getInstance().dismiss();
                        // Shows the exception's message to the user.
                        ToastUtils.showLongToast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        ToastUtils.showShortToast(getString(R.string.get_password_success));
                        ProgressFragment.getInstance().dismiss();
                        getActivity().finish();
                    }
                });
    }


    Callback<Integer> clickListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer s) {
            // The clicked view id picks the action; any other id does nothing.
            if (s == R.id.findpassword_btn) {
                submitPasswordReset();
            } else if (s == R.id.getpassword_identify_code_btn) {
                sendVerifyCode();
            }
        }
    };

    public static GetpasswordFragment newInstance() {
        return new GetpasswordFragment();
    }

    @Override
    protected Class<GetPasswordPage> getPresenterClass() {
        return GetPasswordPage.class;
    }

    @Override
    protected void releasePresenter() {
        // The countdown is reset before the base class releases the presenter, while presenter is
        // still usable.
        presenter.getIdentifyCodeButton().reset();
        super.releasePresenter();
    }

    @Override
    protected void onBindPresenter() {
        presenter.getIdentifyCodeButton().resumeCountdown();
        presenter.setListener(clickListener);
    }
}
