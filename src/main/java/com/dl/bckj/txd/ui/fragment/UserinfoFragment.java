/*
 * Shows the session user's profile from the cached user info and routes taps on the profile view
 * to the QR code, password change, head photo picking or logout. Picking a photo opens the gallery
 * under a request code. The returned URI is turned into a file path and uploaded; on success the
 * returned user info replaces the session copy and the view shows the local file. Logout clears
 * the session, posts a sticky event and finishes the hosting activity. Each network call shows the
 * shared progress dialog and dismisses it on both success and error.
 */
package com.dl.bckj.txd.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.apihandler.LogoutApi;
import com.dl.bckj.txd.apihandler.UpdateHeadImgApi;
import com.dl.bckj.txd.bean.ApiUserInfo;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.ui.activity.ChangePasswordActivity;
import com.dl.bckj.txd.ui.activity.PersonalCodeActivity;
import com.dl.bckj.txd.ui.event.BaseEvent;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.UserInfoView;
import com.dl.bckj.txd.user.UserSession;
import com.dl.bckj.txd.util.UriPathUtil;

/**
 * 个人信息: name, ID number and head photo of the session user, with the QR code, password,
 * head photo and logout entries.
 */
public class UserinfoFragment extends BasePresenterFragment<UserInfoView> {
    /**
     * Lets onActivityResult tell the gallery result apart from results of other requests.
     */
    private static final int REQUEST_CODE_PICK = 106;

    Callback<Integer> clickListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer id) {
            if (id == R.id.exclusive_twocode) {
                startActivity(new Intent(getActivity(), PersonalCodeActivity.class));
            } else if (id == R.id.image_userinfo_change_password) {
                startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
            } else if (id == R.id.userinfo_head_image_layout) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                // Limits the picker to images in shared external storage.
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, REQUEST_CODE_PICK);
            } else if (id == R.id.logout_button) {
                logout();
            }
        }
    };

    /**
     * imagePath is final so the success callback can show the same local file on the view.
     */
    private void uploadHeadImage(final String imagePath) {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        new UpdateHeadImgApi(UserSession.getInstance().getUserId(), imagePath)
            .execute(new ResponseListener<ApiUserInfo>() {
                @Override
                public void onError(ApiException e) {
                    // On failure only the dialog is dismissed; the session and the shown photo
                    // stay as they were.
                    ProgressFragment.getInstance().dismiss();
                }

                @Override
                public void onSuccess(ApiUserInfo result) {
                    ProgressFragment.getInstance().dismiss();
                    // The server reply replaces the cached user info, so the session holds the
                    // updated record.
                    UserSession.getInstance().setUserInfo(result);
                    presenter.setHeadImageFromFile(imagePath);
                }
            });
    }

    /**
     * MainActivity is paused meanwhile, so the event is posted sticky; it picks it up on resume
     * and goes to the home tab.
     */
    private void logout() {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        new LogoutApi(UserSession.getInstance().getUserId()).execute(new ResponseListener<String>() {
            @Override
            public void onError(ApiException e) {
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void onSuccess(String result) {
                ProgressFragment.getInstance().dismiss();
                // The session is cleared before the event is posted, so anything handling the
                // logout event finds no user info.
                UserSession.getInstance().clearUserInfo();
                eventBus.postSticky(new BaseEvent("logout"));
                getActivity().finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks guard the upload: a different request code, a cancelled picker or a
        // null intent leaves the photo untouched.
        if (requestCode == REQUEST_CODE_PICK && resultCode == Activity.RESULT_OK && data != null) {
            String imagePath = UriPathUtil.getPath(getActivity(), data.getData());
            // When no file path can be resolved from the URI, the upload is skipped without any
            // message.
            if (!TextUtils.isEmpty(imagePath)) {
                uploadHeadImage(imagePath);
            }
        }
    }

    public static UserinfoFragment newInstance() {
        return new UserinfoFragment();
    }

    @Override
    protected Class<UserInfoView> getPresenterClass() {
        return UserInfoView.class;
    }

    @Override
    protected void onBindPresenter() {
        presenter.setClickListener(clickListener);
        // The fields are filled from the cached session info, not fetched from the server, so they
        // show what the session last stored.
        ApiUserInfo userInfo = UserSession.getInstance().getUserInfo();
        presenter.setUserName(userInfo.getRealName());
        presenter.setIdCardNum(userInfo.getIdNumber());
        presenter.setHeadImageFromUrl(userInfo.getHeadPhoto());
    }
}
