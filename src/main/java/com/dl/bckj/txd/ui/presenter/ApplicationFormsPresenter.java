/*
 * Shows the state of one application and lets the host read back what the shared buttons currently
 * mean. The host calls inflate, then one of the show methods together with setPendingButtons or
 * setResultButtons. Each of these only changes the views it touches and never restores the others,
 * so what is visible also depends on the layout's starting state and on earlier calls. oneButton
 * and twoButton keep the same ids in every state, so a click id alone does not say which action
 * was chosen.
 */
package com.dl.bckj.txd.ui.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.Page;
import com.dl.bckj.txd.util.ResUtil;

/**
 * 我的申请表: the status of the latest application and its buttons. Pending shows cancel and
 * service; approved shows re-apply and agree, with the agreement; rejected and closed show
 * re-apply and service; ordered shows only the order button. Clicks report view ids.
 */
public class ApplicationFormsPresenter implements View.OnClickListener, Page {

    View rootView = null;
    TextView statusText, numberText, detailText;
    View agreementLayout, buttonLayout;
    CheckBox agreementCheck;
    /**
     * oneButton and twoButton sit inside buttonLayout; onlyOneButton is outside it and is only
     * made visible by showOrdered.
     */
    Button oneButton, twoButton, onlyOneButton;
    Callback<Integer> listener;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_application_forms, container, false);
        statusText = (TextView) rootView.findViewById(R.id.applicationform_status);
        numberText = (TextView) rootView.findViewById(R.id.applicationform_number);
        detailText = (TextView) rootView.findViewById(R.id.applicationform_detail);
        agreementLayout = rootView.findViewById(R.id.applicationform_agreement_layout);
        agreementCheck = (CheckBox) rootView.findViewById(R.id.applicationform_agreement_check);
        buttonLayout = rootView.findViewById(R.id.applicationform_button_layout);
        oneButton = (Button) rootView.findViewById(R.id.applicationform_one_button);
        twoButton = (Button) rootView.findViewById(R.id.applicationform_two_button);
        onlyOneButton = (Button) rootView.findViewById(R.id.applicationform_onlyone_button);
        rootView.findViewById(R.id.applicationform_order_protocol).setOnClickListener(this);
        rootView.findViewById(R.id.applicationform_service_phone_number).setOnClickListener(this);
        oneButton.setOnClickListener(this);
        twoButton.setOnClickListener(this);
        onlyOneButton.setOnClickListener(this);
    }

    public void setListener(Callback<Integer> listener) {
        this.listener = listener;
    }

    /**
     * The same id means cancel or re-apply depending on the state, so the host compares this text
     * to decide what a click on oneButton does.
     */
    public String getOneButtonText() {
        return oneButton.getText().toString();
    }

    public String getTwoButtonText() {
        return twoButton.getText().toString();
    }

    /**
     * The box sits in agreementLayout, which only showApproved makes visible.
     */
    public boolean isAgreementChecked() {
        return agreementCheck.isChecked();
    }

    /**
     * status is a string resource id, not text. A null detail, as showPending passes, leaves the
     * detail view empty.
     */
    private void show(int status, String applicationFormId, String detail) {
        statusText.setText(ResUtil.getString(status));
        numberText.setText(String.format(ResUtil.getString(R.string.applicationform_number), applicationFormId));
        detailText.setText(detail);
    }

    public void showPending(String applicationFormId) {
        show(R.string.applicationform_pending, applicationFormId, null);
    }

    public void showApproved(String applicationFormId, String productName, double auditMoney, int auditPeriod,
                             String firstRepayTime, double periodRepay, double interest, double totalRepay, int repayType) {
        // The arguments are passed as product name, amount, period text, first repayment time,
        // amount per period, interest, total; approved_detail must take its placeholders in that
        // order.
        show(R.string.applicationform_approved, applicationFormId, String.format(ResUtil.getString(R.string.applicationform_approved_detail),
                productName, auditMoney, ApplicationFormPresenter.periodsAndRepayType(auditPeriod, repayType),
                firstRepayTime, periodRepay, interest, totalRepay));
        agreementLayout.setVisibility(View.VISIBLE);
        // Sets the second button's text here because setResultButtons leaves it as it is.
        twoButton.setText(R.string.btn_agree_loan);
    }

    public void showRejected(String applicationFormId, String auditReason) {
        show(R.string.applicationform_rejected, applicationFormId,
                String.format(ResUtil.getString(R.string.applicationform_rejected_detail), auditReason));
        twoButton.setText(R.string.btn_contact_customer_service);
    }

    public void showOrdered(String applicationFormId, String updateTime, String orderId) {
        show(R.string.applicationform_ordered, applicationFormId,
                String.format(ResUtil.getString(R.string.applicationform_ordered_detail), orderId, updateTime));
        // An ordered application swaps the button pair for the single standalone button.
        buttonLayout.setVisibility(View.GONE);
        onlyOneButton.setVisibility(View.VISIBLE);
    }

    public void showClosed(String applicationFormId, String updateTime) {
        show(R.string.applicationform_closed, applicationFormId,
                String.format(ResUtil.getString(R.string.applicationform_closed_detail), updateTime));
        twoButton.setText(R.string.btn_contact_customer_service);
    }

    public void showLoadFailed() {
        // Only the status line changes; the number and detail views keep whatever text they
        // already had.
        statusText.setText(R.string.applicationform_load_failed);
        buttonLayout.setVisibility(View.GONE);
    }

    public void setStatusColor(int color) {
        statusText.setTextColor(color);
    }

    public void setPendingButtons(int oneColor, int twoColor) {
        oneButton.setText(R.string.btn_cancel_application);
        oneButton.setBackgroundColor(oneColor);
        twoButton.setText(R.string.btn_contact_customer_service);
        twoButton.setBackgroundColor(twoColor);
    }

    /**
     * Unlike setPendingButtons, this does not set twoButton's text; the show method for the state
     * supplies it.
     */
    public void setResultButtons(int oneColor, int twoColor) {
        oneButton.setText(R.string.btn_again_application);
        oneButton.setBackgroundColor(oneColor);
        twoButton.setBackgroundColor(twoColor);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onSelected(v.getId());
        }
    }
}
