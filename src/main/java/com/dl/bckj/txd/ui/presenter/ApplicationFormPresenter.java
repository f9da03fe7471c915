/*
 * Builds the application form page: inflate loads the layout and keeps its text views, the setters
 * then fill those views, and every button click goes to one Callback. The host must call inflate
 * before any setter, since each setter writes into a view found there and would otherwise throw
 * NullPointerException. The static periodsAndRepayType is also used by ApplicationFormsPresenter,
 * so both pages word the instalment plan the same way.
 */
package com.dl.bckj.txd.ui.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.Page;
import com.dl.bckj.txd.util.ResUtil;

/**
 * 申请表界面: the loan asked for, the user's identity, school, contacts and payout bank, with a
 * confirm button per section and submit. Buttons report their view ids.
 */
public class ApplicationFormPresenter implements View.OnClickListener, Page {

    View rootView = null;
    TextView productNameText, principalText, periodsText;
    TextView nameText, folkText, addressText, idNumberText;
    TextView schoolNameText, studentNameText;
    TextView parentPhone1Text, parentPhone2Text, teacherPhoneText;
    TextView bankNameText, bankAccountNoText;
    /**
     * May stay null, in which case clicks are ignored.
     */
    Callback<Integer> listener;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        // With attachToRoot false the container only supplies layout params; the host adds the
        // view itself through getView.
        rootView = inflater.inflate(R.layout.fragment_application_form, container, false);
        productNameText = (TextView) rootView.findViewById(R.id.application_form_product_name);
        principalText = (TextView) rootView.findViewById(R.id.application_form_principal);
        periodsText = (TextView) rootView.findViewById(R.id.application_form_periods);
        nameText = (TextView) rootView.findViewById(R.id.application_form_name);
        folkText = (TextView) rootView.findViewById(R.id.application_form_folk);
        addressText = (TextView) rootView.findViewById(R.id.application_form_address);
        idNumberText = (TextView) rootView.findViewById(R.id.application_form_id_number);
        schoolNameText = (TextView) rootView.findViewById(R.id.application_form_school_name);
        studentNameText = (TextView) rootView.findViewById(R.id.application_form_student_name);
        parentPhone1Text = (TextView) rootView.findViewById(R.id.application_form_parent_phone1);
        parentPhone2Text = (TextView) rootView.findViewById(R.id.application_form_parent_phone2);
        teacherPhoneText = (TextView) rootView.findViewById(R.id.application_form_teacher_phone);
        bankNameText = (TextView) rootView.findViewById(R.id.application_form_bank_name);
        bankAccountNoText = (TextView) rootView.findViewById(R.id.application_form_bank_account_no);
        // The five buttons share this one listener, so onClick can tell them apart only by view
        // id.
        rootView.findViewById(R.id.application_form_button_idCardInfo).setOnClickListener(this);
        rootView.findViewById(R.id.application_form_button_schoolInfo).setOnClickListener(this);
        rootView.findViewById(R.id.application_form_button_contactInfo).setOnClickListener(this);
        rootView.findViewById(R.id.application_form_button_faceDistinguishInfo).setOnClickListener(this);
        rootView.findViewById(R.id.application_form_button_submit).setOnClickListener(this);
    }

    public void setListener(Callback<Integer> listener) {
        this.listener = listener;
    }

    public void setProductName(String productName) {
        productNameText.setText(productName);
    }

    public void setPrincipal(double principal) {
        // The double goes into the course_price format string as its only argument, so that
        // resource must hold a matching numeric placeholder.
        principalText.setText(String.format(ResUtil.getString(R.string.course_price), principal));
    }

    /**
     * Shown as the orders list shows them, e.g. "按月还款，共12期".
     */
    public void setPeriodsAndRepayType(int periods, int repayType) {
        periodsText.setText(periodsAndRepayType(periods, repayType));
    }

    static String periodsAndRepayType(int periods, int repayType) {
        // repayType is an index into this array: 0 picks the day string, 1 the month string, 2 the
        // quarter string.
        int[] types = {R.string.loan_repaytype_day, R.string.loan_repaytype_month, R.string.loan_repaytype_quarter};
        // Any other value, such as -1 or 3, gives an empty type word, and the period count is
        // still shown. For example, periods 12 and repayType 1 put the month string and then 12
        // into order_periods.
        String type = repayType >= 0 && repayType < types.length ? ResUtil.getString(types[repayType]) : "";
        // The type word is passed before the count, so order_periods must expect its placeholders
        // in that order.
        return String.format(ResUtil.getString(R.string.order_periods), type, periods);
    }

    public void setName(String name) {
        nameText.setText(name);
    }

    public void setFolk(String folk) {
        folkText.setText(folk);
    }

    public void setAddress(String address) {
        addressText.setText(address);
    }

    public void setIdNumber(String idNumber) {
        idNumberText.setText(idNumber);
    }

    public void setSchoolName(String schoolName) {
        schoolNameText.setText(schoolName);
    }

    public void setStudentName(String studentName) {
        studentNameText.setText(studentName);
    }

    public void setParentPhone1(String phone) {
        parentPhone1Text.setText(phone);
    }

    public void setParentPhone2(String phone) {
        parentPhone2Text.setText(phone);
    }

    public void setTeacherPhone(String phone) {
        teacherPhoneText.setText(phone);
    }

    public void setBankName(String bankName) {
        bankNameText.setText(bankName);
    }

    public void setBankAccountNo(String bankAccountNo) {
        bankAccountNoText.setText(bankAccountNo);
    }

    @Override
    public void onClick(View v) {
        // A missing listener drops the click rather than failing.
        if (listener != null) {
            listener.onSelected(v.getId());
        }
    }
}
