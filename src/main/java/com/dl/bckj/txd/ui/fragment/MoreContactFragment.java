/*
 * Collects the second parent and counselor contacts and submits them together with the first
 * parent's details fetched from the server. onBindPresenter reads the "more_contact" and "state"
 * arguments, starts loadContacts (which fills the first parent asynchronously), locks the primary
 * fields, and fills the secondary fields from the argument. A state of 1 also locks the secondary
 * fields and makes the submit button show only a notice. addMoreContacts validates the secondary
 * fields, sends all six values and posts "authen_success" on success.
 */
package com.dl.bckj.txd.ui.fragment;

import android.text.TextUtils;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.user.UserSession;
import com.dl.bckj.txd.apihandler.BasicContactRequest;
import com.dl.bckj.txd.apihandler.AddMoreContactApi;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.bean.ApiUserContact;
import com.dl.bckj.txd.bean.ApiUserMoreBasicAuthInfo;
import com.dl.bckj.txd.bean.MoreContactinfo;
import com.dl.bckj.txd.util.ToastUtils;
import com.dl.bckj.txd.util.AppUtils;
import com.dl.bckj.txd.ui.event.BaseEvent;
import com.dl.bckj.txd.ui.page.MoreContactView;
import com.dl.bckj.txd.ui.page.Callback;

/*更多联系人*/
public class MoreContactFragment extends BasePresenterFragment<MoreContactView> {

    /**
     * Read from the arguments. A value of 1 locks the secondary fields and blocks submits; a
     * missing key reads as 0.
     */
    private int state;

    /**
     * Only the submit button's id is acted on; all other ids are ignored.
     */
    Callback<Integer> integerListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer integer) {
            if (integer.intValue() == R.id.more_contact_button) {
                //状态不更改
                if (state == 1) {
                    ToastUtils.showShortToast(getString(R.string.state_authen_click_notice));
                } else {
                    addMoreContacts();
                }
            }
        }
    };

    /**
     * Copies the argument's four secondary values into the view as given. They are locked only in
     * state 1.
     */
    private void fillContactInfo(MoreContactinfo info) {
        presenter.setParentName2(info.getParentName2());
        presenter.setParentPhone2(info.getParentPhone2());
        presenter.setCounselorName(info.getTeacherName());
        presenter.setCounselorPhone(info.getTeacherPhone());
        if (state == 1) {
            presenter.lockSecondaryFields();
        }
    }

    /**
     * Runs on every bind, whatever the state. On error the first-parent fields are not set by this
     * fragment.
     */
    private void loadContacts() {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        new BasicContactRequest(UserSession.getInstance().getUserId()).execute(new ResponseListener<ApiUserContact>() {
            @Override
            public void onError(ApiException exception) {
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void onSuccess(ApiUserContact result) {
                ProgressFragment.getInstance().dismiss();
                // The first parent is filled from the basic contact record. Those fields are
                // locked in onBindPresenter, so the user never edits them here.
                presenter.setParentName1(result.getParentName());
                presenter.setParentPhone1(result.getParentPhone());
            }
        });
    }

    public static MoreContactFragment newInstance() {
        return new MoreContactFragment();
    }

    @Override
    protected Class<MoreContactView> getPresenterClass() {
        return MoreContactView.class;
    }

    //添加联系人
    public void addMoreContacts() {
        // Checks stop at the first failure, so only one toast shows at a time. Both phones must
        // pass isMobileNumber, while the first parent's fields are not checked.
        if (TextUtils.isEmpty(presenter.getParentName2())) {
            ToastUtils.showShortToast(getString(R.string.input_partents_name));
        } else if (TextUtils.isEmpty(presenter.getParentPhone2())) {
            ToastUtils.showShortToast(getString(R.string.input_partents_telenum));
        } else if (!AppUtils.isMobileNumber(presenter.getParentPhone2())) {
            ToastUtils.showShortToast(getString(R.string.input_partents_telenum_error));
        } else if (TextUtils.isEmpty(presenter.getCounselorName())) {
            ToastUtils.showShortToast(getString(R.string.input_counselor_name));
        } else if (TextUtils.isEmpty(presenter.getCounselorPhone())) {
            ToastUtils.showShortToast(getString(R.string.input_counselor_telenum));
        } else if (!AppUtils.isMobileNumber(presenter.getCounselorPhone())) {
            ToastUtils.showShortToast(getString(R.string.input_counselor_telenum_error));
        } else {
            ProgressFragment.getInstance().show(getFragmentManager(), null);
            // The first parent's values are read from the view at submit time. A submit made
            // before loadContacts returns sends whatever those fields hold at that moment.
            new AddMoreContactApi(UserSession.getInstance().getUserId(), //userId
                    presenter.getParentName1(), //parentName1
                    presenter.getParentPhone1(), //parentPhone1
                    presenter.getParentName2(), //parentName2
                    presenter.getParentPhone2(), //parentPhone2
                    presenter.getCounselorName(), //teacherName
                    presenter.getCounselorPhone()).//teacherPhone
                    execute(new ResponseListener<ApiUserMoreBasicAuthInfo>() {
                        @Override
                        public void onError(ApiException exception) {
                            ProgressFragment.getInstance().dismiss();
                        }

                        @Override
                        public void onSuccess(ApiUserMoreBasicAuthInfo result) {
                            ProgressFragment.getInstance().dismiss();
                            ToastUtils.showShortToast(getString(R.string.bind_successd));
                            // Same "authen_success" key that MoneyUseFragment posts after its own
                            // submit.
                            eventBus.post(new BaseEvent("authen_success"));
                        }
                    });
        }
    }

    @Override
    protected void onBindPresenter() {
        presenter.setListener(integerListener);

        // Requires arguments to be set. A missing "more_contact" skips fillContactInfo.
        MoreContactinfo info = (MoreContactinfo) getArguments().get("more_contact");
        state = getArguments().getInt("state");

        loadContacts();
        // The primary fields are locked before the response arrives; the response then fills them
        // through the presenter.
        presenter.lockPrimaryFields();
        if (info != null) {
            fillContactInfo(info);
        }
    }
}
