/*
 * Shows an identity card form on an IdentifyDetailPage presenter, fills it from an IDCardInfo
 * argument when one is passed, and submits the edited fields as an update request. onBindPresenter
 * must run first: it builds dateFormat, seeds the birth date with today, reads the "state"
 * argument and only then fills the fields, so showIdCardInfo and isBeforeToday can rely on
 * dateFormat. The birth year, month and day are shared by showIdCardInfo and the date picker, so
 * the picker opens on the card's birthday or on the last picked date. When state is 1 the fields
 * are disabled and the submit button only shows a notice; otherwise submitAuthen checks the fields
 * in a fixed order, sends the request and, on success, posts an "authen_success" event.
 */
package com.dl.bckj.txd.ui.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.widget.DatePicker;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.apihandler.UpdateIdCardRequest;
import com.dl.bckj.txd.bean.ApiUserBasicAuthInfo;
import com.dl.bckj.txd.bean.IDCardInfo;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.ui.event.BaseEvent;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.IdentifyDetailPage;
import com.dl.bckj.txd.user.UserSession;
import com.dl.bckj.txd.util.AppUtils;
import com.dl.bckj.txd.util.ResUtil;
import com.dl.bckj.txd.util.ToastUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 身份認證
 */

@SuppressLint("SimpleDateFormat")
public class IdCardVerifyFragment extends BasePresenterFragment<IdentifyDetailPage> {

    /**
     * Built in onBindPresenter from a string resource. It parses the card birthday and the date typed
     * into the birth field.
     */
    private DateFormat dateFormat;
    /**
     * Date the picker opens on, with a zero-based month as used by Calendar.MONTH and DatePicker;
     * it starts as today and is then set from the card birthday or from the last picked date.
     */
    private int birthYear;
    private int birthMonth;
    private int birthDay;

    /**
     * Read from the "state" argument; a value of 1 locks the form and blocks submission.
     */
    private int state;

    Callback<Integer> clickListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer viewId) {
            if (viewId == R.id.identify_birth_layout) {
                showDatePicker();
            } else if (viewId == R.id.update_identify_button) {
                // In state 1 the click only shows a notice, and no request is sent.
                if (state == 1) {
                    ToastUtils.showShortToast(getString(R.string.state_authen_click_notice));
                } else {
                    submitAuthen();
                }
            }
        }
    };

    /**
     * Copies every card field into the form, then derives the picker's start date from the
     * birthday text.
     */
    private void showIdCardInfo(IDCardInfo cardInfo) {
        presenter.setAddress(cardInfo.getAddress());
        presenter.setBirth(cardInfo.getBirthday());
        presenter.setNumber(cardInfo.getIdNumber());
        presenter.setName(cardInfo.getName());
        presenter.setNation(cardInfo.getFolk());
        presenter.setSex(cardInfo.getGender());

        try {
            // The card birthday has to match the dateFormat pattern; if it doesn't, the catch
            // block below starts the picker on today instead.
            Date date = dateFormat.parse(cardInfo.getBirthday());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            birthYear = calendar.get(Calendar.YEAR);
            birthMonth = calendar.get(Calendar.MONTH);
            birthDay = calendar.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
            Calendar calendar = Calendar.getInstance();
            birthYear = calendar.get(Calendar.YEAR);
            birthMonth = calendar.get(Calendar.MONTH);
            birthDay = calendar.get(Calendar.DAY_OF_MONTH);
        }

        // Fields are disabled only after they are filled, so a locked form still shows the card
        // data.
        if (state == 1) {
            presenter.disableFields();
        }
    }

    @SuppressLint("SimpleDateFormat")
    private boolean isBeforeToday(String day) {
        boolean before = false;
        try {
            // Formatting today and parsing it back drops the time of day, so a birthday equal to
            // today compares equal and is not counted as before today.
            Date today = dateFormat.parse(dateFormat.format(new Date()));
            Date birthDay = dateFormat.parse(day);
            if (today.getTime() > birthDay.getTime()) {
                before = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return before;
    }

    private void showDatePicker() {
        new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                        birthYear = year;
                        birthMonth = month;
                        birthDay = dayOfMonth;

                        // month + 1 turns the zero-based picker month into a calendar month; for
                        // example, year 2000, month 0 and day 5 give "2000", the year label, "01",
                        // the month label, "05" and the day label. isBeforeToday later parses this
                        // text with dateFormat, so the text must fit that pattern.
                        String birth = new StringBuilder().append(year).append(getString(R.string.authen_year))
                            .append(ResUtil.padTwoDigits(month + 1)).append(getString(R.string.authen_month))
                            .append(ResUtil.padTwoDigits(dayOfMonth)).append(getString(R.string.authen_day))
                            .toString();
                        presenter.setBirth(birth);
                    }
                }, birthYear, birthMonth, birthDay).show();
    }

    private void submitAuthen() {

        // Only the first failing check shows its message; the request is built only after every
        // field passes.
        if (TextUtils.isEmpty(presenter.getName())) {
            ToastUtils.showLongToast(getString(R.string.identify_name_not_null));
        } else if (TextUtils.isEmpty(presenter.getSex())) {
            ToastUtils.showLongToast(getString(R.string.identify_sex_not_null));
        } else if (TextUtils.isEmpty(presenter.getNation())) {
            ToastUtils.showLongToast(getString(R.string.identify_nation_not_null));
        } else if (TextUtils.isEmpty(presenter.getBirth())) {
            ToastUtils.showLongToast(getString(R.string.identify_birth_not_null));
        } else if (!isBeforeToday(presenter.getBirth())) {
            ToastUtils.showLongToast(getString(R.string.identify_birth_error));
        } else if (TextUtils.isEmpty(presenter.getAddress())) {
            ToastUtils.showLongToast(getString(R.string.identify_address_not_null));
        } else if (TextUtils.isEmpty(presenter.getNumber())) {
            ToastUtils.showLongToast(getString(R.string.identify_number_not_null));
        } else if (!AppUtils.isIdNumber(presenter.getNumber())) {
            ToastUtils.showLongToast(getString(R.string.identify_number_error));
        } else {
            // The progress dialog is dismissed in both the error and the success callback.
            ProgressFragment.getInstance().show(getFragmentManager(), null);
            final UpdateIdCardRequest request = new UpdateIdCardRequest(presenter.getName(),
                    presenter.getNumber(), presenter.getSex(), presenter.getNation(), presenter.getBirth(), presenter.getAddress(),
                    UserSession.getInstance().getUserId());
            request.execute(new ResponseListener<ApiUserBasicAuthInfo>() {
                @Override
                public void onError(ApiException e) {
                    ProgressFragment.getInstance().dismiss();
                }

                @Override
                public void onSuccess(ApiUserBasicAuthInfo data) {
                    ProgressFragment.getInstance().dismiss();
                    // The server message is shown only when result info is present, but the
                    // success event below is posted either way.
                    if (request.getResultInfo() != null) {
                        ToastUtils.showLongToast(request.getResultInfo().getMessage());
                    }

                    eventBus.post(new BaseEvent("authen_success"));
                }
            });

        }

    }

    public static IdCardVerifyFragment newInstance() {
        return new IdCardVerifyFragment();
    }

    @Override
    protected Class<IdentifyDetailPage> getPresenterClass() {
        return IdentifyDetailPage.class;
    }

    @Override
    protected void onBindPresenter() {
        // Must be set before showIdCardInfo runs, because that method parses the birthday with it.
        dateFormat = new SimpleDateFormat(getString(R.string.authen_date_format));
        Calendar calendar = Calendar.getInstance();
        birthYear = calendar.get(Calendar.YEAR);
        birthMonth = calendar.get(Calendar.MONTH);
        birthDay = calendar.get(Calendar.DAY_OF_MONTH);

        // The card argument may be absent, which leaves the form empty, but getArguments() itself
        // must be non-null.
        IDCardInfo idCardInfo = (IDCardInfo) getArguments().get("idCardInfo");
        state = getArguments().getInt("state");
        if (idCardInfo != null) {
            showIdCardInfo(idCardInfo);
        }

        presenter.setListener(clickListener);
    }

}
