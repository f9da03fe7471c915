/*
 * Lets the user pick a face photo from the gallery, shows it on FaceDistinguishView and uploads it
 * with UploadUserImageApi. The arguments supply an existing image under person_face and an int
 * state. When state is 1, the shown image is disabled and the upload button only shows a notice.
 * imagePath links the steps: it is set from the argument image or the picker result, and it must
 * be non-empty before an upload starts. A successful upload posts an authen_success event on
 * eventBus.
 */
package com.dl.bckj.txd.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.apihandler.UploadUserImageApi;
import com.dl.bckj.txd.bean.ApiUserImage;
import com.dl.bckj.txd.bean.ApiUserMoreBasicAuthInfo;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.ui.event.BaseEvent;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.FaceDistinguishView;
import com.dl.bckj.txd.user.UserSession;
import com.dl.bckj.txd.util.AppUtils;
import com.dl.bckj.txd.util.ToastUtils;
import com.dl.bckj.txd.util.UriPathUtil;

import java.io.File;

public class FaceDistinguishFragment extends BasePresenterFragment<FaceDistinguishView> {
    /**
     * Matched in onActivityResult to recognise the picker's result.
     */
    private static final int REQUEST_CODE_PICK = 105;
    /**
     * A new target file is created on each picker launch; its path is the fallback when the
     * returned Uri cannot be resolved to a path.
     */
    private File imageFile;
    private String imagePath;
    /**
     * Read from the arguments in onBindPresenter; the value 1 blocks uploading and disables the
     * image.
     */
    private int state;

    Callback<Integer> clickListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer s) {
            if (s == R.id.face_upload_image) {
                openImagePicker();
            } else if (s == R.id.face_upload_button) {
                //上传至服务器
                if(state == 1){
                    ToastUtils.showShortToast(getString(R.string.state_authen_click_notice));
                }else {
                    uploadUserImage();
                }
            }
        }
    };

    private void showUserImage(ApiUserImage image) {
        // Recording the existing photo as imagePath means an upload without a new pick sends this
        // value.
        imagePath = image.getPhoto();
        presenter.showFaceImage(image.getPhoto());
        if(state == 1){
            presenter.disableImage();
        }
    }

    private void openImagePicker() {
        //Crop
        imageFile = new File(AppUtils.getStorageDirPath(), "/txd_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        //指定照片保存路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        intent.putExtra("crop", true);
        startActivityForResult(intent, REQUEST_CODE_PICK);
    }

    public static FaceDistinguishFragment newInstance(){
        return new FaceDistinguishFragment();
    }

    public void uploadUserImage() {
        // With no picked or preloaded image, a toast is shown and nothing is sent.
        if(TextUtils.isEmpty(imagePath)) {
            ToastUtils.showShortToast(getString(R.string.no_image_choice));
            return;
        }
        ProgressFragment.getInstance().show(getFragmentManager(), null);

        final UploadUserImageApi uploadApi =new UploadUserImageApi(UserSession.getInstance().getUserId(),imagePath);
        uploadApi.execute(new ResponseListener<ApiUserMoreBasicAuthInfo>() {
            @Override
            public void onError(ApiException e) {
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void onSuccess(ApiUserMoreBasicAuthInfo info) {
                ProgressFragment.getInstance().dismiss();
                // Shows the server message when the API holds one; the event is posted either way.
                if(uploadApi.getResultInfo() != null){
                    ToastUtils.showLongToast(uploadApi.getResultInfo().getMessage());
                }
                eventBus.post(new BaseEvent("authen_success"));
            }
        });
    }

    @Override
    protected Class<FaceDistinguishView> getPresenterClass() {
        return FaceDistinguishView.class;
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Results for other request codes, or with no data, are ignored.
            if (requestCode == REQUEST_CODE_PICK && data != null) {
                Uri chooseUri = data.getData();
                String selectImagePath = UriPathUtil.getPath(getActivity(), chooseUri);
                // If the Uri cannot be mapped to a path, this falls back to the file passed as
                // EXTRA_OUTPUT.
                if (TextUtils.isEmpty(selectImagePath)) {
                    selectImagePath = imageFile.getAbsolutePath();
                }
                AppUtils.saveImageAsJpeg(selectImagePath);
                imagePath = selectImagePath;

                presenter.loadFaceImageFile(imagePath);
            }
        }
    }

    @Override
    protected void onBindPresenter() {
        presenter.setListener(clickListener);
        // Expects non-null arguments, with person_face holding an ApiUserImage or absent.
        ApiUserImage image = (ApiUserImage)getArguments().get("person_face");
        state = getArguments().getInt("state");
        if(image != null) {
            showUserImage(image);
        }
    }
}
