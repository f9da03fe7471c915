/*
 * Lets the user pick a job type for the father and the mother from a list fetched from the server,
 * enter both company names, and submit all four values. onBindPresenter reads the "parents_job"
 * and "state" arguments, fills the view, and fetches company types into companyTypes only when
 * state is not 1. Tapping a parent row records that parent in currentParent and opens a picker,
 * whose choice is written back to that parent's job field. Submitting validates the fields, posts
 * them with the session user id, and on success broadcasts "authen_success" on the event bus.
 */
package com.dl.bckj.txd.ui.fragment;

import android.text.TextUtils;
import android.view.Gravity;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.apihandler.AddParentJobApi;
import com.dl.bckj.txd.apihandler.GetCompanyTypeRequest;
import com.dl.bckj.txd.bean.ApiCompanyType;
import com.dl.bckj.txd.bean.ApiParentCompanyinfo;
import com.dl.bckj.txd.bean.ApiUserMoreBasicAuthInfo;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.ui.customerview.OnePickerPopup;
import com.dl.bckj.txd.ui.event.BaseEvent;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.ParentsJobView;
import com.dl.bckj.txd.user.UserSession;
import com.dl.bckj.txd.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ParentsJobFragment extends BasePresenterFragment<ParentsJobView> {

    /**
     * Which parent row opened the picker; the picker callback reads it to choose the job field to
     * fill.
     */
    private enum ParentType {
        Father,
        Mother
    }

    /**
     * Set only when loadCompanyTypes succeeds, so it stays null until then or after a failed
     * request, and the picker then opens with no entries.
     */
    private List<ApiCompanyType> companyTypes;
    ApiParentCompanyinfo companyInfo;
    /**
     * Copied from the "state" argument, and 0 when the argument is absent; the value 1 disables
     * the inputs and makes the submit button show a notice toast instead of sending.
     */
    private int state;
    /**
     * Kept so that a picker still on screen can be dismissed before a new one replaces it.
     */
    private OnePickerPopup jobPopup;
    private ParentType currentParent;

    /**
     * Dispatches clicks by view id; the parent rows set currentParent before opening the picker
     * because its callback reads that field later.
     */
    Callback<Integer> clickListener = new Callback<Integer>() {
        @Override
        public void onSelected(final Integer id) {
            if (id == R.id.parents_father_layout) {
                currentParent = ParentType.Father;
                showJobPicker();
            } else if (id == R.id.parents_mother_layout) {
                currentParent = ParentType.Mother;
                showJobPicker();
            } else if (id == R.id.parents_job_button) {
                if (state == 1)
                    ToastUtils.showShortToast(getString(R.string.state_authen_click_notice));
                else
                    addCompanyInfo();
            }
        }
    };

    /**
     * Copies the saved values into the view; onBindPresenter assigns state before calling this,
     * which disableInputs depends on.
     */
    private void fillCompanyInfo(ApiParentCompanyinfo companyInfo) {
        presenter.setFatherJob(companyInfo.getFatherCompanyType());
        presenter.setMotherJob(companyInfo.getMotherCompanyType());

        presenter.setFatherCompany(companyInfo.getFatherCompanyName());
        presenter.setMotherCompany(companyInfo.getMotherCompanyName());

        if (state == 1)
            presenter.disableInputs();
    }

    /**
     * The shared progress dialog covers the request and both callbacks dismiss it; on error
     * companyTypes keeps its old value.
     */
    private void loadCompanyTypes() {
        ProgressFragment.getInstance().show(getFragmentManager(), null);

        new GetCompanyTypeRequest().execute(new ResponseListener<List<ApiCompanyType>>() {

            @Override
            public void onError(ApiException apiException) {
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void onSuccess(List<ApiCompanyType> apiCompanyTypes) {
                ProgressFragment.getInstance().dismiss();
                companyTypes = apiCompanyTypes;
            }
        });
    }

    private void showJobPicker() {
        if (jobPopup != null && jobPopup.isShowing()) {
            jobPopup.dismiss();
            jobPopup = null;
        }

        // The names are copied into a new list when the picker is built, so company types that
        // arrive later do not show in a picker already open.
        jobPopup = new OnePickerPopup(getActivity(), buildCompanyTypeNames(), new OnePickerPopup.OnItemSelectListener() {
            @Override
            public void onItemSelected(String item) {
                if (currentParent == ParentType.Father) {
                    presenter.setFatherJob(item);
                } else if (currentParent == ParentType.Mother) {
                    presenter.setMotherJob(item);
                }
            }
        });
        jobPopup.showAtLocation(presenter.getView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Maps each company type to its display string in the same order; a null companyTypes gives an
     * empty list.
     */
    private List<String> buildCompanyTypeNames() {
        List<String> results = new ArrayList<>();
        if (companyTypes != null) {
            for (int i = 0; i < companyTypes.size(); i++) {
                results.add(companyTypes.get(i).getCompanyType());
            }
        }
        return results;
    }

    public static ParentsJobFragment newInstance() {
        return new ParentsJobFragment();
    }

    /**
     * Checks father job, father company, mother job and mother company in that order and stops at
     * the first one that is null or empty, showing a toast for that field; only when all four pass
     * is the dialog shown and the request sent.
     */
    public void addCompanyInfo() {

        if (TextUtils.isEmpty(presenter.getFatherJob())) {
            ToastUtils.showShortToast(getString(R.string.input_father_job_type));
            return;
        } else if (TextUtils.isEmpty(presenter.getFatherCompany())) {
            ToastUtils.showShortToast(getString(R.string.input_father_job_name));
            return;
        } else if (TextUtils.isEmpty(presenter.getMotherJob())) {
            ToastUtils.showShortToast(getString(R.string.input_mother_job_type));
            return;
        } else if (TextUtils.isEmpty(presenter.getMotherCompany())) {
            ToastUtils.showShortToast(getString(R.string.input_mother_job_name));
            return;
        }

        ProgressFragment.getInstance().show(getFragmentManager(), null);

        new AddParentJobApi(UserSession.getInstance().getUserId(),
                presenter.getFatherJob(),
                presenter.getMotherJob(),
                presenter.getFatherCompany(),
                presenter.getMotherCompany()).execute(new ResponseListener<ApiUserMoreBasicAuthInfo>() {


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

    @Override
    protected Class<ParentsJobView> getPresenterClass() {
        return ParentsJobView.class;
    }

    @Override
    protected void onBindPresenter() {
        presenter.setListener(clickListener);
        // The argument may be absent, in which case the prefill is skipped.
        ApiParentCompanyinfo companyInfo = (ApiParentCompanyinfo) getArguments().get("parents_job");
        state = getArguments().getInt("state");
        if (companyInfo != null)
            fillCompanyInfo(companyInfo);

        // Types are only needed for picking, so none are fetched when state is 1.
        if (state != 1) loadCompanyTypes();
    }
}
