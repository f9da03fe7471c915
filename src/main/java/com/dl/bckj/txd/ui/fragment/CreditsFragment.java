/*
 * Shows six credit verification items, each with a name from the credits string array and a gray
 * or green icon, plus the user's head photo and available amount. onBindPresenter builds the items
 * with gray icons first. getMoreAuthInfo then fetches every verification state, stores them in the
 * six state fields and rebuilds the items, using green for state 1. A tap on an item posts a
 * StateEvent on the shared eventBus. When the item's state is 0 the event is sent at once without
 * data; otherwise the item's saved details are fetched and attached first.
 */
package com.dl.bckj.txd.ui.fragment;

import android.content.Intent;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.apihandler.GetFundusesInfoRequest;
import com.dl.bckj.txd.apihandler.GetMoreContactInfoApi;
import com.dl.bckj.txd.apihandler.MoreBasicAuthInfoApi;
import com.dl.bckj.txd.apihandler.PhoneInfoRequest;
import com.dl.bckj.txd.apihandler.UserContactInfoRequest;
import com.dl.bckj.txd.apihandler.UserImageInfoRequest;
import com.dl.bckj.txd.bean.ApiFunduses;
import com.dl.bckj.txd.bean.ApiParentCompanyinfo;
import com.dl.bckj.txd.bean.ApiPhone;
import com.dl.bckj.txd.bean.ApiUserImage;
import com.dl.bckj.txd.bean.ApiUserMoreBasicAuthInfo;
import com.dl.bckj.txd.bean.CreditsItemBean;
import com.dl.bckj.txd.bean.MoreContactinfo;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.ui.activity.AuthenticateActivity;
import com.dl.bckj.txd.ui.activity.CreditsActivity;
import com.dl.bckj.txd.ui.adapter.CreditsAdapter;
import com.dl.bckj.txd.ui.event.BaseEvent;
import com.dl.bckj.txd.ui.event.StateEvent;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.CreditsView;
import com.dl.bckj.txd.user.UserSession;
import com.dl.bckj.txd.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CreditsFragment extends BasePresenterFragment<CreditsView> {
    private List<CreditsItemBean> creditsItems = new ArrayList<>();
    private CreditsAdapter adapter;

    /**
     * All six states stay 0 until getMoreAuthInfo succeeds. Taps before that take the no-data path
     * and post an event without fetching anything.
     */
    private int faceAuthState;       //人脸认证状态
    private int moreContactAuthState;   //更多联系人认证状态
    private int commerceAuthState;      //商务认证状态
    private int parentCompanyAuthState;   //工作信息认证状态
    private int fundUsesAuthState;        //资金用途认证状态
    private int phoneAuthState;            //手机认证状态


    @Override
    protected Class<CreditsView> getPresenterClass() {
        return CreditsView.class;
    }

    /**
     * A tap on credits_to_authen_text opens AuthenticateActivity. Any other value is treated as an
     * item position from 0 to 5 and routed to handleItemClick.
     */
    Callback<Integer> itemClickListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer res) {
            if (res == R.id.credits_to_authen_text) {
                Intent toAuthenIntent = new Intent(getActivity(), AuthenticateActivity.class);
                startActivity(toAuthenIntent);
            } else {
                handleItemClick(res);
            }
        }
    };

    /**
     * Positions follow the order of the credits string array and of the icons in initCreditsItems.
     * Positions outside 0 to 5 do nothing.
     */
    private void handleItemClick(int position) {
        switch (position) {
            //人脸识别
            case 0: //进入查看用户人脸信息
                getUserFace();
                break;
            case 1://更多联系人
                getMoreContacts();
                break;
            case 2:
                getPhoneInfo();      //手机号
                break;
            case 3:
                // The commerce item makes no request. State 1 shows the already-verified notice,
                // and any other state posts a plain "qq" BaseEvent with no data.
                if (commerceAuthState==1) {
                    ToastUtils.showShortToast(getString(R.string.state_authen_click_notice));
                }else {
                    eventBus.post(new BaseEvent("qq"));
                }
                break;
            case 4: //工作信息 此时是家长信息
                getParentJobInfo();//此时是家长信息
                break;
            case 5://资金用途
                getFundUserInfo();
                break;
        }

    }

    /**
     * Needs at least six entries in R.array.credits, because slots 0 to 5 are written by index.
     * Every item starts gray until getMoreAuthInfo reports the real states.
     */
    private void initCreditsItems() {
        final String[] creditsNameArray = getResources().getStringArray(R.array.credits);
        int[] imageIds = new int[creditsNameArray.length];
        imageIds[0] = R.drawable.credits_face_gray;
        imageIds[1] = R.drawable.credits_contacts_gray;
        imageIds[2] = R.drawable.credits_phone_gray;
        imageIds[3] = R.drawable.credits_qq_gray;
        imageIds[4] = R.drawable.credits_work_gray;
        imageIds[5] = R.drawable.credits_purpose_gray;

        for (int i = 0; i < creditsNameArray.length; i++) {
            final CreditsItemBean creditsItemBean = new CreditsItemBean();
            creditsItemBean.setCreditsName(creditsNameArray[i]);
            creditsItemBean.setImageId(imageIds[i]);
            creditsItems.add(creditsItemBean);
        }

    }

    public static CreditsFragment newInstance() {
        return new CreditsFragment();
    }

    @Override
    protected void onBindPresenter() {

        // The items are built before the adapter so the list shows gray entries straight away.
        // getMoreAuthInfo later clears and refills this same list.
        initCreditsItems();
        adapter = new CreditsAdapter(creditsItems);
        presenter.setAdapter(adapter);
        presenter.setListener(itemClickListener);
        if (UserSession.getInstance().getUserInfo() != null) {
            presenter.loadHeadImage(UserSession.getInstance().getUserInfo().getHeadPhoto());
        }
        getMoreAuthInfo();
    }

    /**
     * Clears the activity title each time this page resumes. The cast requires the host activity
     * to be a CreditsActivity.
     */
    @Override
    protected void onResumePage() {
        ((CreditsActivity) getActivity()).setCreditsTitle(null);
    }

    /**
     * 获取用户资金用途信息
     */
    public void getFundUserInfo() {
        // State 0 means there is nothing saved to show, so the event goes out with no data. Any
        // other state fetches the saved fund-use info first and attaches it. On error only the
        // dialog closes and no event is posted.
        if (fundUsesAuthState==0){
            StateEvent stateEvent = new StateEvent("money_use",fundUsesAuthState);
            eventBus.post(stateEvent);
        }else {
            ProgressFragment.getInstance().show(getFragmentManager(), null);
            GetFundusesInfoRequest getFundusesInfoRequest = new GetFundusesInfoRequest(UserSession.getInstance().getUserId());
            getFundusesInfoRequest.execute(new ResponseListener<ApiFunduses>() {
                @Override
                public void onError(ApiException e) {
                    ProgressFragment.getInstance().dismiss();
                }

                @Override
                public void onSuccess(ApiFunduses apiFunduses) {
                    ProgressFragment.getInstance().dismiss();
                    // The state is read when the response arrives, so it reflects the latest value
                    // stored by getMoreAuthInfo.
                    StateEvent stateEvent = new StateEvent("money_use",fundUsesAuthState);
                    stateEvent.setData(apiFunduses);
                    eventBus.post(stateEvent);
                }
            });
        }
    }


    /**
     * Requests every verification state in one call. On success it refreshes the state fields, the
     * icons, the item list and the available amount. It is called from onBindPresenter and is
     * public, so it can be called again to refresh.
     */
    public void getMoreAuthInfo() {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        new MoreBasicAuthInfoApi(UserSession.getInstance().getUserId()).execute(new ResponseListener<ApiUserMoreBasicAuthInfo>() {
            // These fields are set up when the listener is created, so each call gets its own icon
            // array with one slot per item name. Slots 0 to 5 are filled in onSuccess.
            final String[] creditsNameArray = getResources().getStringArray(R.array.credits);
            final int[] imageIds = new int[creditsNameArray.length];
            @Override
            public void onError(ApiException e) {
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void onSuccess(ApiUserMoreBasicAuthInfo apiUserMoreBasicAuthInfo) {
                ProgressFragment.getInstance().dismiss();
                // The dialog is dismissed first, then the response is dropped if the fragment is
                // no longer added. getString below needs an attached fragment, and the state
                // fields would otherwise be written for a page that is gone.
                if (!isAdded()) {
                    return;
                }
                faceAuthState = apiUserMoreBasicAuthInfo.getFaceAuthState();
                moreContactAuthState = apiUserMoreBasicAuthInfo.getMoreContactAuthState();
                commerceAuthState = apiUserMoreBasicAuthInfo.getCommerceAuthState();
                parentCompanyAuthState = apiUserMoreBasicAuthInfo.getParentCompanyAuthState();
                fundUsesAuthState = apiUserMoreBasicAuthInfo.getFundUsesAuthState();
                phoneAuthState = apiUserMoreBasicAuthInfo.getPhoneAuthState();
                // Only state 1 gets the green icon, and states 0 and 2 both keep the gray one. The
                // same mapping repeats for each slot in array order: face, contacts, phone, qq,
                // work, purpose.
                if (apiUserMoreBasicAuthInfo.getFaceAuthState() == 1) {
                    imageIds[0] = R.drawable.credits_face_green;
                } else if (apiUserMoreBasicAuthInfo.getFaceAuthState() == 0) {
                    imageIds[0] = R.drawable.credits_face_gray;
                } else if (apiUserMoreBasicAuthInfo.getFaceAuthState() == 2) {
                    imageIds[0] = R.drawable.credits_face_gray;
                }
                if (apiUserMoreBasicAuthInfo.getMoreContactAuthState() == 1) {
                    imageIds[1] = R.drawable.credits_contacts_green;
                } else if (apiUserMoreBasicAuthInfo.getMoreContactAuthState() == 0) {
                    imageIds[1] = R.drawable.credits_contacts_gray;
                } else if (apiUserMoreBasicAuthInfo.getMoreContactAuthState() == 2) {
                    imageIds[1] = R.drawable.credits_contacts_gray;
                }
                if (apiUserMoreBasicAuthInfo.getPhoneAuthState() == 1) {
                    imageIds[2] = R.drawable.credits_phone_green;
                } else if (apiUserMoreBasicAuthInfo.getPhoneAuthState() == 0) {
                    imageIds[2] = R.drawable.credits_phone_gray;
                } else if (apiUserMoreBasicAuthInfo.getPhoneAuthState() == 2) {
                    imageIds[2] = R.drawable.credits_phone_gray;
                }
                if (apiUserMoreBasicAuthInfo.getCommerceAuthState() == 1) {
                    imageIds[3] = R.drawable.credits_qq_green;
                } else if (apiUserMoreBasicAuthInfo.getCommerceAuthState() == 0) {
                    imageIds[3] = R.drawable.credits_qq_gray;
                } else if (apiUserMoreBasicAuthInfo.getCommerceAuthState() == 2) {
                    imageIds[3] = R.drawable.credits_qq_gray;
                }

                if (apiUserMoreBasicAuthInfo.getParentCompanyAuthState() == 1) {
                    imageIds[4] = R.drawable.credits_work_green;
                } else if (apiUserMoreBasicAuthInfo.getParentCompanyAuthState() == 0) {
                    imageIds[4] = R.drawable.credits_work_gray;
                } else if (apiUserMoreBasicAuthInfo.getParentCompanyAuthState() == 2) {
                    imageIds[4] = R.drawable.credits_work_gray;
                }

                if (apiUserMoreBasicAuthInfo.getFundUsesAuthState() == 1) {
                    imageIds[5] = R.drawable.credits_purpose_green;
                } else if (apiUserMoreBasicAuthInfo.getFundUsesAuthState() == 0) {
                    imageIds[5] = R.drawable.credits_purpose_gray;
                } else if (apiUserMoreBasicAuthInfo.getFundUsesAuthState() == 2) {
                    imageIds[5] = R.drawable.credits_purpose_gray;
                }
                // The list is rebuilt in place, not replaced, because the adapter was created with
                // this same list object. setCredits then hands it over again before the redraw.
                creditsItems.clear();

                // Uses the same names as initCreditsItems, paired index by index with the new
                // icons. Example: face state 1 puts credits_face_green at position 0.
                for (int i = 0; i < creditsNameArray.length; i++) {
                    final CreditsItemBean creditsItemBean = new CreditsItemBean();
                    creditsItemBean.setCreditsName(creditsNameArray[i]);
                    creditsItemBean.setImageId(imageIds[i]);
                    creditsItems.add(creditsItemBean);
                }

                adapter.setCredits(creditsItems);
                adapter.notifyDataSetChanged();
                // The quota goes through Double.valueOf so the format string receives a Double
                // argument.
                presenter.setAvailableText(String.format(getString(R.string.repayment_paymoney_permonth), Double.valueOf(apiUserMoreBasicAuthInfo.getQuota())));
            }
        });
    }

    /**
     * 获取更多联系人信息
     */
    public void getMoreContacts() {
        // Same pattern as getFundUserInfo. State 0 posts "more_contact" without data; otherwise
        // the saved contacts are fetched and attached.
        if (moreContactAuthState==0){
            StateEvent stateEvent = new StateEvent("more_contact",moreContactAuthState);
            eventBus.post(stateEvent);
        }else {
            ProgressFragment.getInstance().show(getFragmentManager(), null);
            GetMoreContactInfoApi getMoreContactInfoApi = new GetMoreContactInfoApi(UserSession.getInstance().getUserId());
            getMoreContactInfoApi.execute(new ResponseListener<MoreContactinfo>() {
                @Override
                public void onError(ApiException e) {
                    ProgressFragment.getInstance().dismiss();
                }

                @Override
                public void onSuccess(MoreContactinfo moreContactinfo) {
                    ProgressFragment.getInstance().dismiss();
                    StateEvent stateEvent = new StateEvent("more_contact",moreContactAuthState);
                    stateEvent.setData(moreContactinfo);
                    eventBus.post(stateEvent);
                }
            });
        }
    }

    /**
     * 获取家长工作信息
     */
    public void getParentJobInfo() {
        // Item 4 reads parent company info through UserContactInfoRequest and uses the
        // "parents_job" key. Otherwise it follows the same pattern: no data for state 0, fetched
        // details for any other state.
        if (parentCompanyAuthState==0){
            StateEvent stateEvent = new StateEvent("parents_job",parentCompanyAuthState);
            eventBus.post(stateEvent);
        }else {
            ProgressFragment.getInstance().show(getFragmentManager(), null);
            UserContactInfoRequest userContactInfoRequest = new UserContactInfoRequest(UserSession.getInstance().getUserId());
            userContactInfoRequest.execute(new ResponseListener<ApiParentCompanyinfo>() {
                @Override
                public void onError(ApiException e) {
                    ProgressFragment.getInstance().dismiss();
                }

                @Override
                public void onSuccess(ApiParentCompanyinfo apiParentCompanyinfo) {
                    ProgressFragment.getInstance().dismiss();
                    StateEvent stateEvent = new StateEvent("parents_job",parentCompanyAuthState);
                    stateEvent.setData(apiParentCompanyinfo);
                    eventBus.post(stateEvent);
                }
            });
        }
    }

    /**
     * 获取手机号
     */
    public void getPhoneInfo() {
        // Same pattern for the phone item, under "phone_bind". ApiPhone data is attached only when
        // the state is not 0.
        if(phoneAuthState==0){
            StateEvent stateEvent = new StateEvent("phone_bind",phoneAuthState);
            eventBus.post(stateEvent);
        }else {
            ProgressFragment.getInstance().show(getFragmentManager(), null);
            PhoneInfoRequest phoneInfoRequest = new PhoneInfoRequest(UserSession.getInstance().getUserId());
            phoneInfoRequest.execute(new ResponseListener<ApiPhone>() {
                @Override
                public void onError(ApiException e) {
                    ProgressFragment.getInstance().dismiss();
                }

                @Override
                public void onSuccess(ApiPhone apiPhone) {
                    ProgressFragment.getInstance().dismiss();
                    StateEvent stateEvent = new StateEvent("phone_bind",phoneAuthState);
                    stateEvent.setData(apiPhone);
                    eventBus.post(stateEvent);
                }
            });
        }
    }

    /**
     * 获取用户个人人脸信息
     */
    public void getUserFace() {
        // Same pattern for the face item, under "person_face". The saved image info is fetched and
        // attached only when the state is not 0.
        if (faceAuthState==0){
            StateEvent stateEvent = new StateEvent("person_face",faceAuthState);
            eventBus.post(stateEvent);
        }else {
            ProgressFragment.getInstance().show(getFragmentManager(), null);
            UserImageInfoRequest userImageInfoRequest = new UserImageInfoRequest(UserSession.getInstance().getUserId());
            userImageInfoRequest.execute(new ResponseListener<ApiUserImage>() {
                @Override
                public void onError(ApiException e) {
                    ProgressFragment.getInstance().dismiss();
                }

                @Override
                public void onSuccess(ApiUserImage apiUserImage) {
                    ProgressFragment.getInstance().dismiss();
                    StateEvent stateEvent = new StateEvent("person_face",faceAuthState);
                    stateEvent.setData(apiUserImage);
                    eventBus.post(stateEvent);
                }
            });
        }
    }
}
