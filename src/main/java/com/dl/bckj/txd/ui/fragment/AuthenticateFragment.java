/*
 * Runs the authentication checklist screen. Once the presenter is bound, it loads each item's auth
 * state from the server into fields and passes the raw values to the view. Clicks come back
 * through clickListener into onViewClick, which blocks every item except the ID card and the
 * more-credits link until the ID-number state is 1. For each item, a state of 0 posts a StateEvent
 * with no data. Any other state first fetches that item's saved details and attaches them to the
 * event, so another component on the EventBus can open the matching form. The ID card is the
 * exception: state 0 opens the camera instead, and onActivityResult uploads the photo and posts
 * the recognized card info.
 */
package com.dl.bckj.txd.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.provider.MediaStore;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.apihandler.BasicContactRequest;
import com.dl.bckj.txd.apihandler.CreateNewIpsRequest;
import com.dl.bckj.txd.apihandler.GetIdCardInfoRequest;
import com.dl.bckj.txd.apihandler.SchoolInfoRequest;
import com.dl.bckj.txd.apihandler.UploadIdCardApi;
import com.dl.bckj.txd.apihandler.UserBasicAuthRequest;
import com.dl.bckj.txd.apihandler.UserInfoRequest;
import com.dl.bckj.txd.apihandler.UserNewIpsRequest;
import com.dl.bckj.txd.apihandler.XuexinInfoRequest;
import com.dl.bckj.txd.app.TongXueDaiApplication;
import com.dl.bckj.txd.bean.ApiIPSUserInfo;
import com.dl.bckj.txd.bean.ApiSchoolInfo;
import com.dl.bckj.txd.bean.ApiUserBasicAuthInfo;
import com.dl.bckj.txd.bean.ApiUserContact;
import com.dl.bckj.txd.bean.ApiUserInfo;
import com.dl.bckj.txd.bean.IDCardInfo;
import com.dl.bckj.txd.bean.XuexinAccountInfo;
import com.dl.bckj.txd.util.AppUtils;
import com.dl.bckj.txd.util.ResUtil;
import com.dl.bckj.txd.util.ToastUtils;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.ips.IPSAccountInfo;
import com.dl.bckj.txd.ui.activity.AuthenticateActivity;
import com.dl.bckj.txd.ui.activity.CreditsActivity;
import com.dl.bckj.txd.ui.event.StateEvent;
import com.dl.bckj.txd.ui.page.AuthenticateView;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.user.UserSession;

import java.io.File;

/**
 * [身份认证]<BR>
 */
public class AuthenticateFragment extends BasePresenterFragment<AuthenticateView> {
    /**
     * Passed to startActivityForResult in captureIdCard and matched in onActivityResult, so only
     * the camera's return triggers the upload.
     */
    private static final int REQUEST_CODE_CAMERA = 104;
    /**
     * Set to true only when loadAuthState reads an ID-number state of 1. Nothing in this class
     * sets it back to false, so once the gate in onViewClick opens it stays open for the
     * fragment's lifetime.
     */
    private boolean identityVerified;

    /**
     * These five states are copied from the server in loadAuthState. They start at 0, so a click
     * that lands before the response arrives takes the "not yet done" path. For example, tapping
     * the ID card early opens the camera even if the user is already verified.
     */
    private int idNumberAuthState;
    private int schoolAuthState;
    private int chisAuthState;
    private int contactAuthState;
    private int bankCardAuthState;

    /**
     * The view reports the id of the clicked view. Unboxing into onViewClick's int parameter means
     * a null id would throw.
     */
    Callback<Integer> clickListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer t) {
            onViewClick(t);
        }
    };

    /**
     * Applies the identity gate before dispatching. An id that matches no case is ignored
     * silently.
     */
    private void onViewClick(int viewId){
        //选择学校 , chis认证，联系人，银行卡  只有在身份证认证通过之后才能进入编辑
        if((viewId == R.id.authen_choose_school_layout
                || viewId == R.id.authen_chis_layout
                || viewId == R.id.authen_contact_layout
                || viewId == R.id.authen_bank_card_layout)&& !identityVerified){
            ToastUtils.showLongToast(ResUtil.getString(R.string.authen_identity_first));
            return;
        }

        // Example: with identityVerified true and viewId authen_chis_layout, the gate passes and
        // authenChis runs. With identityVerified false, the same click only shows the
        // authen_identity_first toast.
        switch (viewId) {
            case R.id.authen_idcard_layout:
                authenIdCard();
                break;
            case R.id.authen_choose_school_layout:
                authenSchool();
                break;
            case R.id.authen_chis_layout:
                authenChis();
                break;
            case R.id.authen_contact_layout:
                authenContact();
                break;
            case R.id.authen_bank_card_layout:
                authenBankCard();
                break;
            case R.id.authen_more_text:
                openMoreCredits();
                break;
        }
    }

    /**
     * Shows the progress dialog, and both callbacks dismiss it, so it never stays up after a
     * reply. On error the state fields keep whatever values they held before.
     */
    private void loadAuthState() {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        UserBasicAuthRequest request = new UserBasicAuthRequest(UserSession.getInstance().getUserId());
        request.execute(new ResponseListener<ApiUserBasicAuthInfo>() {
            @Override
            public void onError(ApiException e) {
                ProgressFragment.getInstance().dismiss();
            }
    
            @Override
            public void onSuccess(ApiUserBasicAuthInfo info) {
                ProgressFragment.getInstance().dismiss();
                //AuthState为1表示已认证
                idNumberAuthState = info.getIdNumberAuthState();
                schoolAuthState = info.getSchoolAuthState();
                chisAuthState = info.getXueXinAuthState();
                contactAuthState = info.getContactAuthState();
                bankCardAuthState = info.getBenkCardAuthState();
                // Only the exact value 1 opens the gate; any other ID-number state leaves
                // identityVerified unchanged.
                if(idNumberAuthState == 1){
                    identityVerified = true;
                }

                // The view receives the raw ints and decides how to render each state.
                presenter.setIdCardStatus(idNumberAuthState);
                presenter.setChooseSchoolStatus(schoolAuthState);
                presenter.setChisStatus(chisAuthState);
                presenter.setContactStatus(contactAuthState);
                presenter.setBankCardStatus(bankCardAuthState);
            }
        });
    }

    /**
     * Fetches fresh user info instead of trusting the cached session, and stores it in UserSession
     * before checking it. The userId captured when the call starts is compared with the returned
     * id. On a mismatch nothing happens, not even caching.
     */
    private void openMoreCredits() {
        final String userId = UserSession.getInstance().getUserId();
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        UserInfoRequest userInfoRequest = new UserInfoRequest(userId);
        userInfoRequest.execute(new ResponseListener<ApiUserInfo>() {

            @Override
            public void onError(ApiException e) {
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void onSuccess(ApiUserInfo userinfo) {
                ProgressFragment.getInstance().dismiss();
                if (userId.equals(userinfo.getUserId())) {
                    UserSession.getInstance().setUserInfo(userinfo);
                    Intent intent;
                    // A verify state of 0 shows the mine_verify_before toast; any other value
                    // opens CreditsActivity.
                    if (userinfo.getVerifyState().intValue() == 0) {
                        ToastUtils.showShortToast(getString(R.string.mine_verify_before));
                    } else {
                        intent = new Intent(getActivity(), CreditsActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * State 0 goes straight to the camera capture. Any other state loads the stored ID card info
     * and posts it as an "idCard_identify" event.
     */
    private void authenIdCard() {
        if(idNumberAuthState == 0){
            captureIdCard();
            return;
        }
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        GetIdCardInfoRequest request = new GetIdCardInfoRequest(UserSession.getInstance().getUserId());
        request.execute(new ResponseListener<IDCardInfo>() {
            
            @Override
            public void onError(ApiException e) {
                ProgressFragment.getInstance().dismiss();
            }
            
            @Override
            public void onSuccess(IDCardInfo cardInfo) {
                ProgressFragment.getInstance().dismiss();
                // idNumberAuthState is read when the response arrives, not when the click
                // happened.
                StateEvent stateEvent = new StateEvent("idCard_identify", idNumberAuthState);
                stateEvent.setData(cardInfo);
                eventBus.post(stateEvent);
            }
        });
        
    }

    /**
     * State 0 posts "chis_identify" with no data, so the receiver opens an empty form. Otherwise
     * the saved account is fetched and attached.
     */
    private void authenChis() {
        if(chisAuthState == 0){
            StateEvent stateEvent = new StateEvent("chis_identify", chisAuthState);
            eventBus.post(stateEvent);
        }else{
            ProgressFragment.getInstance().show(getFragmentManager(), null);
            XuexinInfoRequest request = new XuexinInfoRequest(UserSession.getInstance().getUserId());
            request.execute(new ResponseListener<XuexinAccountInfo>() {
                
                @Override
                public void onError(ApiException e) {
                    ProgressFragment.getInstance().dismiss();
                }
                
                @Override
                public void onSuccess(XuexinAccountInfo xueXinInfo) {
                    ProgressFragment.getInstance().dismiss();
                    StateEvent stateEvent = new StateEvent("chis_identify", chisAuthState);
                    stateEvent.setData(xueXinInfo);
                    eventBus.post(stateEvent);
                }
            });
        }
    }

    private void authenBankCard() {
        // The dialog is shown before branching because both branches make a network call.
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        // State 1 fetches the existing account as ApiIPSUserInfo. Any other value, 0 included,
        // requests new account info as IPSAccountInfo. Both post "bankcard_identify" with
        // different data types, so a receiver has to tell them apart by state, as BankbandFragment
        // does with its "bankInfo" argument.
        if(bankCardAuthState == 1){
            UserNewIpsRequest request = new UserNewIpsRequest(UserSession.getInstance().getUserId());
            request.execute(new ResponseListener<ApiIPSUserInfo>() {
                @Override
                public void onError(ApiException e) {
                    ProgressFragment.getInstance().dismiss();
                }
    
                @Override
                public void onSuccess(ApiIPSUserInfo ipsUserInfo) {
                    ProgressFragment.getInstance().dismiss();
                    StateEvent stateEvent = new StateEvent("bankcard_identify", bankCardAuthState);
                    stateEvent.setData(ipsUserInfo);
                    eventBus.post(stateEvent);
                }
            });
        }else{
            CreateNewIpsRequest request = new CreateNewIpsRequest(UserSession.getInstance().getUserId());
            request.execute(new ResponseListener<IPSAccountInfo>() {
                @Override
                public void onError(ApiException e) {
                    ProgressFragment.getInstance().dismiss();
                }
    
                @Override
                public void onSuccess(IPSAccountInfo ipsAccountInfo) {
                    ProgressFragment.getInstance().dismiss();
                    StateEvent stateEvent = new StateEvent("bankcard_identify", bankCardAuthState);
                    stateEvent.setData(ipsAccountInfo);
                    eventBus.post(stateEvent);
                }
            });
        }
    }

    /**
     * Same pattern as authenSchool: state 0 posts "contacts_identify" at once with no data, and
     * any other state attaches the fetched contact info.
     */
    private void authenContact() {
        if(contactAuthState == 0){
            StateEvent stateEvent = new StateEvent("contacts_identify", contactAuthState);
            eventBus.post(stateEvent);
            return;
        }
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        BasicContactRequest request = new BasicContactRequest(UserSession.getInstance().getUserId());
        request.execute(new ResponseListener<ApiUserContact>() {
            
            @Override
            public void onError(ApiException e) {
                ProgressFragment.getInstance().dismiss();
            }
            
            @Override
            public void onSuccess(ApiUserContact contact) {
                ProgressFragment.getInstance().dismiss();
                StateEvent stateEvent = new StateEvent("contacts_identify", contactAuthState);
                stateEvent.setData(contact);
                eventBus.post(stateEvent);
            }
        });
    }

    /**
     * State 0 posts "school_selected" with no data. Any other state fetches the saved school info
     * first and attaches it.
     */
    private void authenSchool() {
        if(schoolAuthState == 0){
            StateEvent stateEvent = new StateEvent("school_selected", schoolAuthState);
            eventBus.post(stateEvent);
            return;
        }
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        SchoolInfoRequest request = new SchoolInfoRequest(UserSession.getInstance().getUserId());
        request.execute(new ResponseListener<ApiSchoolInfo>() {
            
            @Override
            public void onError(ApiException e) {
                ProgressFragment.getInstance().dismiss();
            }
            
            @Override
            public void onSuccess(ApiSchoolInfo schoolInfo) {
                ProgressFragment.getInstance().dismiss();
                StateEvent stateEvent = new StateEvent("school_selected", schoolAuthState);
                stateEvent.setData(schoolInfo);
                eventBus.post(stateEvent);
            }
        });
    }

    /**
     * Builds a fresh file path of the form <storage dir>/txd_<current millis>.jpg and tells the
     * camera app to write the photo there. The path is stored on the application object rather
     * than in this fragment, and onActivityResult reads it back from there.
     */
    private void captureIdCard() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String dir = AppUtils.getStorageDirPath();
        StringBuilder builder = new StringBuilder();
        builder.append(dir).append("/txd_").append(System.currentTimeMillis()).append(".jpg");
        String filePath = builder.toString();
        TongXueDaiApplication.getInstance().setCameraImagePath(filePath);
        // Uri.fromFile yields a file-scheme URI that points straight at the built path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    public static AuthenticateFragment newInstance() {
        return new AuthenticateFragment();
    }

    /**
     * BasePresenterFragment instantiates this class reflectively, so AuthenticateView needs an
     * accessible no-argument constructor.
     */
    @Override
    protected Class<AuthenticateView> getPresenterClass() {
        return AuthenticateView.class;
    }

    /**
     * The cast requires the host to be an AuthenticateActivity; any other host throws
     * ClassCastException on every resume.
     */
    @Override
    protected void onResumePage() {
        ((AuthenticateActivity)getActivity()).setAuthenTitle(getString(R.string.title_authen));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call comes first. Non-OK results, such as a cancelled capture, stop here, and
        // nothing is uploaded.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_CAMERA) {
            String filePath = TongXueDaiApplication.getInstance().getCameraImagePath();
            // The image at the stored path is re-saved as JPEG before the same path is uploaded.
            AppUtils.saveImageAsJpeg(filePath);
            //提交识别
            ProgressFragment.getInstance().show(getFragmentManager(), null);
            UploadIdCardApi request = new UploadIdCardApi(UserSession.getInstance().getUserId(), filePath);
            request.execute(new ResponseListener<IDCardInfo>() {

                @Override
                public void onError(ApiException e) {
                    ProgressFragment.getInstance().dismiss();
                }

                @Override
                public void onSuccess(IDCardInfo cardInfo) {
                    ProgressFragment.getInstance().dismiss();
                    // Posts the same event type as authenIdCard. When the photo was taken through
                    // captureIdCard, idNumberAuthState is still 0 here.
                    StateEvent stateEvent = new StateEvent("idCard_identify", idNumberAuthState);
                    stateEvent.setData(cardInfo);
                    eventBus.post(stateEvent);
                }
            });
        }
    }

    /**
     * Called once, when the base class first creates the presenter. The listener is attached
     * before the states load, so clicks are handled even while the request is pending.
     */
    @Override
    protected void onBindPresenter() {
        presenter.setListener(clickListener);
        loadAuthState();
    }

    /**
     * Only delegates to the superclass; no screen state is rebuilt here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
