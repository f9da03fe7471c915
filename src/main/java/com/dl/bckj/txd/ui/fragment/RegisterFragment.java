/*
 * Runs the registration form: the presenter supplies the field values and reports clicks, and this
 * fragment validates them and sends the requests. A click on the register button runs a chain of
 * checks and then sends one RegisterRequest. A click on the code button asks for a verification
 * code, and a click on the agreement text opens the terms page in a web view. onBindPresenter must
 * run first, because it installs the click callback, restarts any running countdown on the code
 * button and reads the push registration id that the register request carries.
 */
package com.dl.bckj.txd.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.apihandler.IdentifyCodeRequest;
import com.dl.bckj.txd.apihandler.RegisterRequest;
import com.dl.bckj.txd.app.TongXueDaiApplication;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.util.AppUtils;
import com.dl.bckj.txd.util.ResUtil;
import com.dl.bckj.txd.util.ToastUtils;
import com.dl.bckj.txd.ui.activity.WebviewActivity;
import com.dl.bckj.txd.ui.page.RegisterView;
import com.dl.bckj.txd.ui.page.Callback;
import com.umeng.message.UmengRegistrar;

public class RegisterFragment extends BasePresenterFragment<RegisterView> {
    /**
     * Read from UmengRegistrar in onBindPresenter and sent as-is with the register request; it is
     * null until that bind has happened.
     */
    String registrationId;

    /**
     * Click ids from the presenter are routed here; an id that matches none of the three branches
     * is ignored.
     */
    Callback<Integer> clickListener = new Callback<Integer>(){
        @Override
        public void onSelected(Integer viewId) {
            if (viewId == R.id.register_btn) {
                submitRegister();
            } else if (viewId == R.id.register_identify_code_btn) {
                sendIdentifyCode();
            } else if (viewId == R.id.text_register_agreement) {
                Intent intent = new Intent(getActivity(), WebviewActivity.class);
                intent.putExtra("web_url_title", getString(R.string.service_title));
                intent.putExtra("web_url", "http://www.loanapp.example/protocol/register_xy.html");
                startActivity(intent);
            }
        }
    };

    /**
     * Three checks run in order and each failure shows its own toast: an empty phone, then an
     * invalid mobile number, then no network. The code button is given the phone number only once
     * all three pass, right before the request is sent.
     */
    private void sendIdentifyCode() {
        if(TextUtils.isEmpty(presenter.getPhone())) {
            ToastUtils.showLongToast(getString(R.string.input_telnum));
        } else if (!AppUtils.isMobileNumber(presenter.getPhone())) {
            ToastUtils.showLongToast(getString(R.string.input_error_telenum));
        } else {
            if(!AppUtils.isNetworkAvailable()) {
                ToastUtils.showLongToast(getString(R.string.network_err));
            } else {
                presenter.getCodeButton().setPhoneNumber(presenter.getPhone());
                new IdentifyCodeRequest(presenter.getPhone()).execute(new ResponseListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                    }

                    @Override
                    public void onError(ApiException exception) {
                    }
                });
            }
        }
    }

    /**
     * The first failing check shows its toast and nothing is sent, so the user sees one problem at
     * a time, in field order.
     */
    private void submitRegister() {
        if(TextUtils.isEmpty(presenter.getPhone())) {
            ToastUtils.showLongToast(getString(R.string.input_telnum));
        } else if (!AppUtils.isMobileNumber(presenter.getPhone())) {
            ToastUtils.showLongToast(getString(R.string.input_error_telenum));
        } else if (TextUtils.isEmpty(presenter.getCode())) {
            ToastUtils.showLongToast(getString(R.string.input_noidentify_code));
        } else if (TextUtils.isEmpty(presenter.getPassword())) {
            ToastUtils.showLongToast(getString(R.string.input_nopassword));
        } else if (6 > presenter.getPassword().length() || presenter.getPassword().length() > 16) {
            ToastUtils.showLongToast(getString(R.string.password_rule_mini));
        } else if (!TextUtils.isEmpty(presenter.getReferee()) && !AppUtils.isMobileNumber(presenter.getReferee())) {
            ToastUtils.showLongToast(getString(R.string.input_error_refree_telenum));
        } else if (!presenter.isAgreed()) {
            ToastUtils.showLongToast(getString(R.string.aggrement_rule));
        } else {
            // Both response callbacks dismiss this progress dialog, so it never stays up after the
            // request completes.
            ProgressFragment.getInstance().show(getFragmentManager(), null);
            new RegisterRequest(presenter.getPhone(), presenter.getPassword(), registrationId,
                    presenter.getCode(), presenter.getReferee()).execute(new ResponseListener<String>() {
                @Override
                public void onSuccess(String data) {
                    ProgressFragment.getInstance().dismiss();
                    ToastUtils.showLongToast(ResUtil.getString(R.string.register_success));
                    // The hosting activity closes only after a successful registration, unless the
                    // user has left it already. On error the user stays on the form.
                    if (isAdded()) {
                        getActivity().finish();
                    }
                }


                @Override
                public void onError(ApiException exception) {
                    ProgressFragment.getInstance().dismiss();
                }
            });
        }
    }

    public static RegisterFragment newInstance() {

        return new RegisterFragment();
    }

    @Override
    protected Class<RegisterView> getPresenterClass() {
        return RegisterView.class;
    }

    @Override
    protected void releasePresenter() {
        // The countdown is reset while the presenter is still held, and only then does the base
        // class release it.
        presenter.getCodeButton().reset();
        super.releasePresenter();
    }

    @Override
    protected void onBindPresenter() {
        // A countdown that was running when the page was last released resumes here.
        presenter.getCodeButton().resumeCountdown();
        presenter.setListener(clickListener);
        registrationId = UmengRegistrar.getRegistrationId(TongXueDaiApplication.getInstance());
    }
}
