/*
 * Runs the phone-number login screen on a LoginView presenter: clicks open the register screen or
 * the password screen, or start a login. login checks the phone number and password and sends a
 * login request. On success it turns on session persistence, stores the returned user info,
 * uploads the push token and finishes the host activity with RESULT_OK. Each time the page
 * resumes, the user name field is refilled from stored prefs.
 */
package com.dl.bckj.txd.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.apihandler.UserLoginRequest;
import com.dl.bckj.txd.bean.ApiUserInfo;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.ui.activity.GetpasswordActivity;
import com.dl.bckj.txd.ui.activity.RegisterActivity;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.LoginView;
import com.dl.bckj.txd.user.UserSession;
import com.dl.bckj.txd.util.AppUtils;
import com.dl.bckj.txd.util.JsonPrefs;
import com.dl.bckj.txd.util.ToastUtils;

public class LoginFragment extends BasePresenterFragment<LoginView> {

    Callback<Integer> clickListener = new Callback<Integer>() {

        @Override
        public void onSelected(Integer viewId) {
            if (viewId == R.id.fast_register) {
                Intent intent = new Intent(getActivity(), RegisterActivity.class);
                startActivity(intent);
            } else if (viewId == R.id.getpassword) {
                Intent intent = new Intent(getActivity(), GetpasswordActivity.class);
                startActivity(intent);
            } else if (viewId == R.id.login_btn) {
                login();
            }
        }
    };

    private void login() {
        // Only the first failing check is reported; the phone number must be non-empty and match
        // the pattern before the password is checked.
        if (TextUtils.isEmpty(presenter.getUserName())) {
            ToastUtils.showLongToast(getString(R.string.input_telnum));
        } else if (!AppUtils.matchesPhonePattern(presenter.getUserName())) {
            ToastUtils.showLongToast(getString(R.string.input_error_telenum));
        } else if (TextUtils.isEmpty(presenter.getPassword())) {
            ToastUtils.showLongToast(getString(R.string.input_nopassword));
        } else {
            // The progress dialog is dismissed in both callbacks; on error the form is left as it
            // is.
            ProgressFragment.getInstance().show(getFragmentManager(), null);
            new UserLoginRequest(presenter.getUserName(), presenter.getPassword())
                .execute(new ResponseListener<ApiUserInfo>() {
                    @Override
                    public void onError(ApiException e) {
                        ProgressFragment.getInstance().dismiss();
                    }

                    @Override
                    public void onSuccess(ApiUserInfo data) {
                        ProgressFragment.getInstance().dismiss();
                        // Persistence is turned on before the user info is stored.
                        UserSession.setPersistEnabled(true);
                        UserSession.getInstance().setUserInfo(data);
                        UserSession.getInstance().uploadPushToken();
                        // The session is filled before the activity finishes, so a caller that
                        // gets RESULT_OK can read the logged-in user.
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                });
        }
    }

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    protected Class<LoginView> getPresenterClass() {
        return LoginView.class;
    }

    /**
     * Pre-fills the user name from "user_key" in the "txd_client" prefs. Read errors are swallowed
     * and the field is left as it is. presenter may be null here, hence the check.
     */
    @Override
    protected void onResumePage() {
        JsonPrefs prefs = JsonPrefs.getInstance("txd_client", Context.MODE_PRIVATE);
        try {
            String userKey = prefs.get("user_key", String.class);
            if (presenter != null && !TextUtils.isEmpty(userKey)) {
                presenter.setUserName(userKey);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onBindPresenter() {
        // One listener handles all three buttons and dispatches on the view id.
        presenter.setListener(clickListener);
    }
}
