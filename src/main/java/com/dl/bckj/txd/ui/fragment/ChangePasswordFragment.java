/*
 * Validates the old and new passwords from the view and sends the change request. On success it
 * clears the session, returns RESULT_OK, finishes the host activity and opens LoginActivity.
 */
package com.dl.bckj.txd.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.apihandler.UpdatePassWordRequest;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.util.ResUtil;
import com.dl.bckj.txd.util.ToastUtils;
import com.dl.bckj.txd.ui.activity.LoginActivity;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.ChangePasswordView;
import com.dl.bckj.txd.user.UserSession;

/**
 * [密码修改]<BR>
 */
public class ChangePasswordFragment extends BasePresenterFragment<ChangePasswordView> {

    Callback<Integer> clickListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer t) {
            submitPasswordChange();
        }
    };

    /**
     * Checks run in order: old password not empty, new password not empty, new length from 6 to 16
     * inclusive, and new different from old. Example: "abc12" has length 5 and gets the
     * password_rule_mini toast; "abcdef" has length 6 and passes.
     */
    private void submitPasswordChange() {
        if(TextUtils.isEmpty(presenter.getOldPassword())){
            ToastUtils.showLongToast(getString(R.string.input_nopassword));
            return;
        }
        if(TextUtils.isEmpty(presenter.getNewPassword())){
            ToastUtils.showLongToast(getString(R.string.input_nonewpassword));
            return;
        }
        if ( !(6 <= presenter.getNewPassword().length() && presenter.getNewPassword().length() <= 16)) {
            ToastUtils.showLongToast(getString(R.string.password_rule_mini));
            return;

        }
        // String.equals is exact and case-sensitive, so "Abcdef" and "abcdef" count as different.
        if(presenter.getNewPassword().equals(presenter.getOldPassword())){
            ToastUtils.showLongToast(getString(R.string.same_password_tips));
            return;
        }

        ProgressFragment.getInstance().show(getFragmentManager(), null);
        final UpdatePassWordRequest request 
                = new UpdatePassWordRequest(UserSession.getInstance().getUserId(), presenter.getOldPassword(), presenter.getNewPassword());
        request.execute(new ResponseListener<String>() {

            @Override
            public void onError(ApiException e) {
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void onSuccess(String s) {
                ProgressFragment.getInstance().dismiss();
                ToastUtils.showShortToast(ResUtil.getString(R.string.reback_login));
                // The session is cleared even when the fragment has already detached. Only the
                // navigation below is skipped then, since getActivity() would return null.
                UserSession.getInstance().clearUserInfo();
                if (!isAdded()) {
                    return;
                }
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Override
    protected Class<ChangePasswordView> getPresenterClass() {
        return ChangePasswordView.class;
    }

    @Override
    protected void onBindPresenter() {
        // The view's only click goes straight to submitPasswordChange, with no id check.
        presenter.setListener(clickListener);
    }
}
