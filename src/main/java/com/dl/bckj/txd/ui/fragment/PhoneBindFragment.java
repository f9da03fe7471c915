/*
 * Shows the user's name and phone and submits phone verification with a six-character service code
 * the user types. onBindPresenter wires the click listener, reads the "phone_bind" and "state"
 * arguments and fills the view. The bind button sends only when state is not 1, and success posts
 * "authen_success" on the event bus.
 */
package com.dl.bckj.txd.ui.fragment;

import android.text.TextUtils;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.apihandler.AddPhoneAuthApi;
import com.dl.bckj.txd.bean.ApiPhone;
import com.dl.bckj.txd.bean.ApiUserInfo;
import com.dl.bckj.txd.bean.ApiUserMoreBasicAuthInfo;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.ui.event.BaseEvent;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.PhoneBindView;
import com.dl.bckj.txd.user.UserSession;
import com.dl.bckj.txd.util.ToastUtils;

public class PhoneBindFragment extends BasePresenterFragment<PhoneBindView> {

    /**
     * Read from the "state" argument; 1 disables the inputs and turns the bind button into a
     * notice toast.
     */
    private int state;

    Callback<Integer> clickListener = new Callback<Integer>() {

        @Override
        public void onSelected(final Integer id) {
            if (id == R.id.bind_identify_btn) {

                if (state == 1)
                    ToastUtils.showShortToast(getString(R.string.state_authen_click_notice));
                else
                    addPhoneAuth();
            }

        }
    };

    /**
     * onBindPresenter assigns state before calling this, so the disableInputs check sees the
     * argument value.
     */
    private void fillPhoneInfo(ApiPhone apiPhone) {
        presenter.setPhone(apiPhone.getPhone());
        presenter.setServiceNumber(apiPhone.getServiceCode());

        if (state == 1)
            presenter.disableInputs();
    }

    public static PhoneBindFragment newInstance() {
        return new PhoneBindFragment();
    }

    @Override
    protected Class<PhoneBindView> getPresenterClass() {
        return PhoneBindView.class;
    }

    /**
     * The service number must be non-empty and exactly 6 characters long: "12345" shows
     * phone_code_error and "123456" proceeds. The phone sent is whatever the view currently shows.
     */
    public void addPhoneAuth() {

        if (TextUtils.isEmpty(presenter.getServiceNumber())) {
            ToastUtils.showShortToast(getString(R.string.empty_phone_code));
            return;
        }

        if (presenter.getServiceNumber().length() != 6) {
            ToastUtils.showShortToast(getString(R.string.phone_code_error));
            return;
        }

        ProgressFragment.getInstance().show(getFragmentManager(), null);

        new AddPhoneAuthApi(UserSession.getInstance().getUserId(),
                presenter.getPhone(),
                presenter.getServiceNumber()).execute(new ResponseListener<ApiUserMoreBasicAuthInfo>() {

            @Override
            public void onError(ApiException apiException) {
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void onSuccess(ApiUserMoreBasicAuthInfo apiUserMoreBasicAuthInfo) {
                ProgressFragment.getInstance().dismiss();
                ToastUtils.showShortToast(getString(R.string.bind_successd));
                eventBus.post(new BaseEvent("authen_success"));
            }
        });
    }

    /**
     * Runs on every resume, so whenever it runs after fillPhoneInfo, the phone field ends up
     * holding the session user name instead of the argument's phone.
     */
    @Override
    protected void onResumePage() {
        ApiUserInfo apiUserInfo = UserSession.getInstance().getUserInfo();
        presenter.setName(apiUserInfo.getRealName());
        presenter.setPhone(apiUserInfo.getUserName());
    }

    @Override
    protected void onBindPresenter() {
        presenter.setListener(clickListener);
        ApiPhone phone = (ApiPhone) getArguments().get("phone_bind");
        state = getArguments().getInt("state");
        if (phone != null)
            fillPhoneInfo(phone);
    }
}
