/*
 * Collects a parent name and phone and a student name and phone through the ContactsView
 * presenter, checks them in a fixed order, and sends them with the session user id through
 * AddContactApi. onBindPresenter connects the button callback and fills the fields from the
 * arguments. It also sets userState, which later decides whether the button submits or only shows
 * a notice, and whether the filled fields are locked. A successful request posts an
 * "authen_success" BaseEvent on the shared eventBus.
 */
package com.dl.bckj.txd.ui.fragment;

import android.text.TextUtils;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.apihandler.AddContactApi;
import com.dl.bckj.txd.bean.ApiUserBasicAuthInfo;
import com.dl.bckj.txd.bean.ApiUserContact;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.ui.event.BaseEvent;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.ContactsView;
import com.dl.bckj.txd.user.UserSession;
import com.dl.bckj.txd.util.AppUtils;
import com.dl.bckj.txd.util.ToastUtils;

/**
 * Form for a parent contact and a student contact. Arguments must carry "contactInfo" and "state",
 * because onBindPresenter reads getArguments() without a null check.
 */
public class ContactsFragment extends BasePresenterFragment<ContactsView> {

    /**
     * Taken from the "state" argument in onBindPresenter. A value of 1 blocks submission and
     * disables the filled inputs, and any other value allows editing. It stays 0 until
     * onBindPresenter runs.
     */
    private int userState;

    @Override
    protected Class<ContactsView> getPresenterClass() {
        return ContactsView.class;
    }

    /**
     * Registered with the presenter in onBindPresenter. Ids other than add_contacts_btn are
     * ignored.
     */
    Callback<Integer> clickListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer res) {
            if (res == R.id.add_contacts_btn) {
                if (userState==1){
                    ToastUtils.showShortToast(getString(R.string.state_authen_click_notice));
                }else {
                    submitContacts();
                }
            }
        }
    };

    /**
     * The checks stop at the first failure and show a single toast for it. The order is parent
     * name, parent phone present, parent phone format, then the same three checks for the student.
     * Example: an empty parent name together with a bad student phone reports only the missing
     * parent name. The dialog is shown and the request sent only when all six checks pass.
     */
    private void submitContacts() {
        if (TextUtils.isEmpty(presenter.getParentsName())){
            ToastUtils.showShortToast(getString(R.string.input_partents_name));
        }else if(TextUtils.isEmpty(presenter.getParentsPhone())){
            ToastUtils.showShortToast(getString(R.string.input_partents_telenum));
        }else if(!AppUtils.isPhoneNumber(presenter.getParentsPhone())){
            ToastUtils.showShortToast(getString(R.string.input_partents_telenum_error));
        }else if (TextUtils.isEmpty(presenter.getStudentName())){
            ToastUtils.showShortToast(getString(R.string.input_student_name));
        }else if(TextUtils.isEmpty(presenter.getStudentPhone())){
            ToastUtils.showShortToast(getString(R.string.input_student_telenum));
        }else if(!AppUtils.isPhoneNumber(presenter.getStudentPhone())){
            ToastUtils.showShortToast(getString(R.string.input_student_telenum_error));
        }else {
            // The shared ProgressFragment instance is dismissed in both callbacks below, so the
            // dialog closes whether the request succeeds or fails.
            ProgressFragment.getInstance().show(getFragmentManager(), null);

            final AddContactApi addContactApi = new AddContactApi(
                    UserSession.getInstance().getUserId(),
                    presenter.getParentsName(),
                    presenter.getParentsPhone(),
                    presenter.getStudentName(),
                    presenter.getStudentPhone()
            );
            addContactApi.execute(new ResponseListener<ApiUserBasicAuthInfo>() {
                @Override
                public void onError(ApiException e) {
                    ProgressFragment.getInstance().dismiss();
                }

                @Override
                public void onSuccess(ApiUserBasicAuthInfo userBasicAuthInfo) {
                    ProgressFragment.getInstance().dismiss();
                    // The toast text comes from the api object's result info, not from the
                    // callback argument.
                    if (addContactApi.getResultInfo()!=null){
                        ToastUtils.showLongToast(addContactApi.getResultInfo().getMessage());
                    }
                    //认证发送认证成功事件
                    eventBus.post(new BaseEvent("authen_success"));
                }
            });
        }
    }

    public static ContactsFragment newInstance() {
        return new ContactsFragment();
    }


    @Override
    protected void onBindPresenter() {
        presenter.setListener(clickListener);
        // When the key is absent or holds null, the fields stay empty. A value that is not an
        // ApiUserContact makes the cast throw ClassCastException.
        ApiUserContact contactsInfo = (ApiUserContact) getArguments().get("contactInfo");
        // getInt returns 0 when "state" is missing, which leaves the form editable.
        userState = getArguments().getInt("state");
        if (contactsInfo != null) {
            fillContacts(contactsInfo);
        }
    }


    /**
     * This must run after userState is assigned, which onBindPresenter does first, because the
     * disable check reads it. Inputs are locked only when filled data exists and the state is 1.
     */
    private void fillContacts(ApiUserContact contactsInfo) {
        presenter.setParentsName(contactsInfo.getParentName());
        presenter.setParentsPhone(contactsInfo.getParentPhone());
        presenter.setStudentName(contactsInfo.getClassmateName());
        presenter.setStudentPhone(contactsInfo.getClassmatePhone());
        if (userState==1){
            presenter.disableInputs();
        }
    }
}
