/*
 * Presents the application record fetched with the session user id. loadApplicationForm keeps the
 * record's fields for later requests and picks a presenter layout and colors from the audit
 * result. Clicks arrive through valueListener. handleButtonClick picks an action by comparing the
 * current button label with string resources, then cancels the application, opens the order
 * agreement, confirms the loan, navigates, or offers a call to customer service. Requests built
 * from the cached fields send zeros and nulls if no load has succeeded yet.
 */
package com.dl.bckj.txd.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.user.UserSession;
import com.dl.bckj.txd.apihandler.ApplicationFormApi;
import com.dl.bckj.txd.apihandler.AddOrderRequest;
import com.dl.bckj.txd.apihandler.CancelApplicationApi;
import com.dl.bckj.txd.apihandler.GetOrderBeforePactApi;
import com.dl.bckj.txd.util.ToastUtils;
import com.dl.bckj.txd.bean.ApplicationForm;
import com.dl.bckj.txd.bean.OrderPact;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.ui.activity.MainActivity;
import com.dl.bckj.txd.ui.activity.OrderActivity;
import com.dl.bckj.txd.ui.activity.WebOrderPactActivity;
import com.dl.bckj.txd.ui.presenter.ApplicationFormsPresenter;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.customerview.NoticeDialog;

/**
 * Shows the status of the user's current application, loaded once in onBindPresenter, and runs the
 * status-dependent button actions.
 */
public class ApplicationFormsFragment extends BasePresenterFragment<ApplicationFormsPresenter>{

   /**
    * Copied from the last successful load; cancelApplication, showOrderPact and applyLoan build
    * their requests from these values.
    */
   private String applicationFormId;
   private double auditMoney;
   private int auditPeriod;
   private double interest;
   private double totalRepay;
   private double periodRepay;
   private String updateTime;
   private String productName;
   private String firstRepayTime;
   private int repayType;


    private int productId;
    private int productType;
    private String orderId;
    private String auditReason;

    /**
     * Resolved from resources on each successful load and passed to the presenter for the status
     * text and buttons.
     */
    private int redColor;
    private int orangeColor;
    private int greenColor;
    /**
     * Kept in a field so the dialog's own click listener can dismiss it.
     */
    private NoticeDialog dialog;

    Callback<Integer> valueListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer id) {
            handleButtonClick(id);
        }
    };


    private void handleButtonClick(int id) {
        // Ids not listed fall through with no action.
        switch (id){
            case R.id.applicationform_service_phone_number:
                callService();
                break;
            case R.id.applicationform_order_protocol:
                showOrderPact();
                break;
            case R.id.applicationform_one_button:
                // The action depends on the label shown now: a label equal to
                // btn_cancel_application cancels, one equal to btn_again_application returns to
                // MainActivity, and any other label does nothing. Editing either string resource
                // changes which action runs.
                String oneText = presenter.getOneButtonText();
                if(oneText.equals(getString(R.string.btn_cancel_application))){
                    cancelApplication();//取消申请
                }else if(oneText.equals(getString(R.string.btn_again_application))){
                    startActivity(new Intent(getActivity(),MainActivity.class));
                    getActivity().finish();
                }
                break;
            case R.id.applicationform_two_button:
                String twoText = presenter.getTwoButtonText();
                if(twoText.equals(getString(R.string.btn_agree_loan))){
                    // Confirming requires the agreement box to be checked; otherwise a toast
                    // states the rule and no request is sent.
                    if(!presenter.isAgreementChecked()){
                        ToastUtils.showShortToast(getString(R.string.applicationform_aggrement_rule));
                        return;
                    }
                    applyLoan();//申请贷款
                }else if(twoText.equals(getString(R.string.btn_contact_customer_service))){
                    callService();
                }
                break;
            case R.id.applicationform_onlyone_button:
                // Opens the order screen and closes this one.
                startActivity(new Intent(getActivity(), OrderActivity.class));
                getActivity().finish();
                break;
        }
    }

    private void loadApplicationForm(){
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        ApplicationFormApi applicationFormApi = new ApplicationFormApi(UserSession.getInstance().getUserId());
        applicationFormApi.execute(new ResponseListener<ApplicationForm>() {
            @Override
            public void onSuccess(ApplicationForm applicationForm) {
                ProgressFragment.getInstance().dismiss();
                applicationFormId = applicationForm.getApplicationFormId();
                productName = applicationForm.getProductName();
                auditMoney = applicationForm.getAuditMoney();
                auditPeriod = applicationForm.getAuditPeriod();
                firstRepayTime = applicationForm.getFirstRepayTime();
                interest = applicationForm.getInterest();
                totalRepay = applicationForm.getTotalRepay();
                periodRepay = applicationForm.getPeriodRepay();
                updateTime = applicationForm.getUpdateTime();
                repayType = applicationForm.getRepayType();

                productType = applicationForm.getProductType();
                productId = applicationForm.getProductId();
                orderId = applicationForm.getOrderId();
                auditReason = applicationForm.getAuditReason();
                redColor = getResources().getColor(R.color.red);
                greenColor = getResources().getColor(R.color.application_font_green);
                orangeColor = getResources().getColor(R.color.orange);
                // Audit result mapping: 0 is pending in orange, 1 approved in green, 2 and 5
                // rejected in red, 3 ordered in green, 4 closed in red. Pending uses
                // setPendingButtons, and every other handled result uses setResultButtons. Any
                // other value only dismisses the progress dialog and leaves the presenter as it
                // was.
                if(applicationForm.getAuditResult() == 0){
                    presenter.showPending(applicationFormId);
                    presenter.setStatusColor(orangeColor);
                    presenter.setPendingButtons(orangeColor,greenColor);
                }else if(applicationForm.getAuditResult() == 1){
                    presenter.showApproved(applicationFormId,productName,auditMoney,auditPeriod,firstRepayTime,periodRepay,interest,totalRepay,repayType);
                    presenter.setStatusColor(greenColor);
                    presenter.setResultButtons(orangeColor,greenColor);
                }else if(applicationForm.getAuditResult() == 2 || applicationForm.getAuditResult() == 5){
                    presenter.showRejected(applicationFormId,auditReason);
                    presenter.setStatusColor(redColor);
                    presenter.setResultButtons(orangeColor,greenColor);
                }else if(applicationForm.getAuditResult() == 3){
                    presenter.showOrdered(applicationFormId,updateTime,orderId);
                    presenter.setStatusColor(greenColor);
                    presenter.setResultButtons(orangeColor,greenColor);
                }else if(applicationForm.getAuditResult() == 4){
                    presenter.showClosed(applicationFormId,updateTime);
                    presenter.setStatusColor(redColor);
                    presenter.setResultButtons(orangeColor,greenColor);
                }

            }

            @Override
            public void onError(ApiException e) {
                ProgressFragment.getInstance().dismiss();
                // A failure switches the presenter to its load-failed view, while the cached
                // fields keep their previous values.
                presenter.showLoadFailed();
            }
        });
    }

    //取消申请
    private void cancelApplication() {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        // Depends on applicationFormId from a successful load.
        CancelApplicationApi cancelApplicationApi = new CancelApplicationApi(UserSession.getInstance().getUserId(), applicationFormId);
        cancelApplicationApi.execute(new ResponseListener<String>() {
            @Override
            public void onError(ApiException e) {
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void onSuccess(String s) {
                ProgressFragment.getInstance().dismiss();
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // Unlike the other navigations here, this one does not finish the current
                // activity.
                startActivity(intent);
            }
        });
    }

    //申请订单协议
    private void showOrderPact() {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        GetOrderBeforePactApi orderPactApi = new GetOrderBeforePactApi(UserSession.getInstance().getUserId(), productType, productId, auditMoney, auditPeriod, repayType);
        orderPactApi.setSuppressToast(true);
        orderPactApi.setJsonResponse(false);
        orderPactApi.execute(new ResponseListener<OrderPact>() {
            @Override
            public void onSuccess(OrderPact orderPact) {
                ProgressFragment.getInstance().dismiss();
                Intent intent = new Intent(getActivity(), WebOrderPactActivity.class);
                // Besides the agreement content and type 1, the loan terms travel under the same
                // keys ApplicationFormFragment reads from its arguments, with the audited amount
                // and period under principal and periods.
                intent.putExtra("order_pact", orderPact.getData());
                intent.putExtra("order_pact_type", 1);
                intent.putExtra("productType",productType);
                intent.putExtra("productId",productId);
                intent.putExtra("principal",auditMoney);
                intent.putExtra("periods",auditPeriod);
                intent.putExtra("repayType",repayType);
                startActivity(intent);
            }

            @Override
            public void onError(ApiException e) {
                ProgressFragment.getInstance().dismiss();
            }
        });
    }

    private void applyLoan() {
        ProgressFragment.getInstance().show(getFragmentManager(), null);

        // Declared final so the listener can read its result info after the call; built from the
        // audited amount and period cached by loadApplicationForm.
        final AddOrderRequest submitApi = new AddOrderRequest(UserSession.getInstance().getUserId(),
                                                                        productId,
                                                                        productType,
                                                                        auditPeriod,
                                                                        repayType,
                                                                        auditMoney);

        submitApi.execute(new ResponseListener<String>() {
            @Override
            public void onError(ApiException e) {
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void onSuccess(String s) {
                ProgressFragment.getInstance().dismiss();
                // A null or empty server message falls back to the generic success text.
                if(TextUtils.isEmpty(submitApi.getResultInfo().getMessage())){
                    ToastUtils.showShortToast(getString(R.string.loan_apply_success));
                }else{
                    ToastUtils.showShortToast(submitApi.getResultInfo().getMessage());
                }
                Intent intent = new Intent(getActivity(), OrderActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
    }

    //拨打电话
    private void callService() {
        // The call starts only after the user confirms in the dialog. ACTION_CALL dials directly,
        // which on Android needs the CALL_PHONE permission.
        dialog = new NoticeDialog(getActivity(),getString(R.string.service_mobileNumber_dialog), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_CALL, Uri
                        .parse("tel:" + getString(R.string.order_service_phone)));
                startActivity(intent);
            }
        });
        dialog.show();
    }

    public static ApplicationFormsFragment newInstance() {
        return new ApplicationFormsFragment();
    }

    @Override
    protected Class<ApplicationFormsPresenter> getPresenterClass() {
        return ApplicationFormsPresenter.class;
    }

    @Override
    protected void onBindPresenter() {
        presenter.setListener(valueListener);
        // The record is loaded here, once per presenter binding, so the status on screen stays as
        // it was fetched at that point.
        loadApplicationForm();
    }

}
