/*
 * Drives a loan application screen. onBindPresenter copies the product terms from the fragment
 * arguments. Each onResumePage caches the session token and starts four requests whose results
 * fill the presenter. The presenter reports clicks through valueListener, and handleButtonClick
 * routes each button id to a confirm request or to submission. Those requests reuse the cached
 * token and terms, so they rely on both earlier steps. On success they post a tagged StateEvent to
 * eventBus; on error they only close the progress dialog.
 */
package com.dl.bckj.txd.ui.fragment;

import android.os.Bundle;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.user.UserSession;
import com.dl.bckj.txd.apihandler.BasicContactRequest;
import com.dl.bckj.txd.apihandler.CourseLoanApplyApi;
import com.dl.bckj.txd.apihandler.GetIdCardInfoRequest;
import com.dl.bckj.txd.apihandler.GetMoreContactInfoApi;
import com.dl.bckj.txd.apihandler.IpsWithdrawRequest;
import com.dl.bckj.txd.apihandler.LoanApplyApi;
import com.dl.bckj.txd.apihandler.SchoolInfoRequest;
import com.dl.bckj.txd.apihandler.UserImageInfoRequest;
import com.dl.bckj.txd.bean.ApiSchoolInfo;
import com.dl.bckj.txd.bean.ApiUserContact;
import com.dl.bckj.txd.bean.ApiUserImage;
import com.dl.bckj.txd.bean.IDCardInfo;
import com.dl.bckj.txd.bean.MoreContactinfo;
import com.dl.bckj.txd.ips.IPSDrawalInfo;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.ui.activity.ApplicationFormActivity;
import com.dl.bckj.txd.ui.event.StateEvent;
import com.dl.bckj.txd.ui.presenter.ApplicationFormPresenter;
import com.dl.bckj.txd.ui.page.Callback;

/**
 * Loan application form. Preloads the user's ID card, school, contact and payout bank data into
 * the presenter. Each confirm button fetches its record again and posts it as a StateEvent on
 * eventBus. Submit sends either a course-loan or an ordinary-loan application.
 */
public class ApplicationFormFragment extends BasePresenterFragment<ApplicationFormPresenter> {

    /**
     * Product terms filled from the arguments in onBindPresenter and later sent by
     * submitApplication. A missing numeric key becomes -1, except repayType, which becomes 0.
     * prePayment is read only for course loans and otherwise keeps 0.0.
     */
    private String productName;
    private double principal;
    private int periods;
    private int repayType;
    private int productId;
    private double prePayment;
    private int productType;
    private String userToken;

    /**
     * eduCode and prePayment go only to CourseLoanApplyApi, while fundUseId and fundUseName go
     * only to LoanApplyApi. fundUseId defaults to 0 when its key is missing.
     */
    private String eduCode;
    private int fundUseId;
    private String fundUseName;
    /**
     * Used as the second StateEvent value by every post here except the ID card confirmation,
     * which sends periods instead.
     */
    private int requestCode;
    /**
     * Set in onBindPresenter; it decides which request submitApplication builds.
     */
    private boolean isCourseLoan;

    /**
     * Registered with the presenter in onBindPresenter; the presenter passes the clicked view id
     * here.
     */
    Callback<Integer> valueListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer id) {
            handleButtonClick(id);
        }
    };

    //点击事件的处理方法
    private void handleButtonClick(int id) {
        // Ids outside these five cases are ignored.
        switch (id) {
            case R.id.application_form_button_idCardInfo:
                identifyIdCard();
                break;
            case R.id.application_form_button_schoolInfo:
                identifySchool();
                break;
            case R.id.application_form_button_contactInfo:
                identifyContact();
                break;
            case R.id.application_form_button_faceDistinguishInfo:
                identifyFaceDistinguish();
                break;
            case R.id.application_form_button_submit:
                submitApplication();
                break;
            default:
                break;
        }
    }

    //加载身份证信息
    private void loadIdCardInfo(String userToken) {
        // The progress dialog shown here is dismissed in both callbacks, so a failed request does
        // not leave it on screen; every request below follows the same pairing.
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        GetIdCardInfoRequest idCardInfoApi = new GetIdCardInfoRequest(userToken);
        idCardInfoApi.execute(new ResponseListener<IDCardInfo>() {
            @Override
            public void onSuccess(IDCardInfo idCardInfo) {
                ProgressFragment.getInstance().dismiss();
                // Only these four fields of the ID card record reach the presenter.
                presenter.setName(idCardInfo.getName());//姓名
                presenter.setFolk(idCardInfo.getFolk());//民族
                presenter.setAddress(idCardInfo.getAddress());//地址
                presenter.setIdNumber(idCardInfo.getIdNumber());//身份证号码
            }

            @Override
            public void onError(ApiException e) {
                ProgressFragment.getInstance().dismiss();
            }
        });
    }

    // 加载学校信息
    private void loadSchoolInfo(String userToken) {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        SchoolInfoRequest schoolInfoApi = new SchoolInfoRequest(userToken);
        schoolInfoApi.execute(new ResponseListener<ApiSchoolInfo>() {
            @Override
            public void onSuccess(ApiSchoolInfo schoolInfo) {
                ProgressFragment.getInstance().dismiss();
                presenter.setSchoolName(schoolInfo.getSchoolName());//所在院校
                // The student name comes from the session's user info, not from the school
                // response.
                presenter.setStudentName(UserSession.getInstance().getUserInfo().getRealName());
            }

            @Override
            public void onError(ApiException e) {
                ProgressFragment.getInstance().dismiss();
            }
        });
    }

    // 加载联系人信息
    private void loadContactInfo(String userToken) {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        // Loads the extended contact record, whereas identifyContact confirms against
        // BasicContactRequest and its ApiUserContact.
        GetMoreContactInfoApi userContactApi = new GetMoreContactInfoApi(userToken);
        userContactApi.execute(new ResponseListener<MoreContactinfo>() {
            @Override
            public void onSuccess(MoreContactinfo userContact) {
                ProgressFragment.getInstance().dismiss();
                presenter.setParentPhone1(userContact.getParentPhone1());//父母电话号码1
                presenter.setTeacherPhone(userContact.getTeacherPhone());//辅导员电话号码
                presenter.setParentPhone2(userContact.getParentPhone2());//父母电话号码2
            }

            @Override
            public void onError(ApiException e) {
                ProgressFragment.getInstance().dismiss();
            }
        });
    }

    // 加载放款信息
    private void loadDrawalInfo(String userToken) {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        IpsWithdrawRequest drawalInfoApi = new IpsWithdrawRequest(userToken);
        drawalInfoApi.execute(new ResponseListener<IPSDrawalInfo>() {
            @Override
            public void onSuccess(IPSDrawalInfo ipsDrawalInfo) {
                ProgressFragment.getInstance().dismiss();
                presenter.setBankName(ipsDrawalInfo.getpBankName());//开户银行
                presenter.setBankAccountNo(ipsDrawalInfo.getpBkAccNo());//银行卡号
            }

            @Override
            public void onError(ApiException e) {
                ProgressFragment.getInstance().dismiss();
            }
        });
    }

    //加载用户信息
    private void loadUserInfo(){
        // The token is read once here and cached. The identify and submit calls reuse this cached
        // value, so they depend on onResumePage having run first.
        userToken = UserSession.getInstance().getUserId();
        // Each load fills its own group of presenter fields, so the order in which they answer
        // does not matter.
        loadIdCardInfo(userToken);
        loadSchoolInfo(userToken);
        loadContactInfo(userToken);
        loadDrawalInfo(userToken);
    }

    //实名认证身份证信息确认
    private void identifyIdCard() {
        // The record is fetched again rather than read back from the presenter, and the whole
        // response becomes the event data.
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        GetIdCardInfoRequest idCardInfoApi = new GetIdCardInfoRequest(userToken);
        idCardInfoApi.execute(new ResponseListener<IDCardInfo>() {
            @Override
            public void onSuccess(IDCardInfo idCardInfo) {
                ProgressFragment.getInstance().dismiss();
                // This tag is what separates this event from the other StateEvents posted here.
                // Renaming it means renaming it wherever these events are handled.
                String whichBtn = "idCard_identify";
                // Unlike the other confirm events, this one carries periods as its second value.
                StateEvent idCard = new StateEvent(whichBtn, periods);
                idCard.setData(idCardInfo);
                eventBus.post(idCard);//发送信息
            }

            @Override
            public void onError(ApiException e) {
                ProgressFragment.getInstance().dismiss();
            }
        });
    }

    //学校信息确认
    private void identifySchool() {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        SchoolInfoRequest schoolInfoApi = new SchoolInfoRequest(userToken);
        schoolInfoApi.execute(new ResponseListener<ApiSchoolInfo>() {
            @Override
            public void onSuccess(ApiSchoolInfo schoolInfo) {
                ProgressFragment.getInstance().dismiss();
                // Same flow as identifyIdCard, tagged school_identify and carrying requestCode.
                String whichBtn = "school_identify";
                StateEvent school = new StateEvent(whichBtn, requestCode);
                school.setData(schoolInfo);
                eventBus.post(school);//发送信息
            }

            @Override
            public void onError(ApiException e) {
                ProgressFragment.getInstance().dismiss();
            }
        });
    }

    //联系人信息确认
    private void identifyContact() {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        // Confirms with the basic contact record, not with the extended one that loadContactInfo
        // shows.
        BasicContactRequest userContactApi = new BasicContactRequest(userToken);
        userContactApi.execute(new ResponseListener<ApiUserContact>() {
            @Override
            public void onSuccess(ApiUserContact userContact) {
                ProgressFragment.getInstance().dismiss();
                String whichBtn = "contact_identify";
                StateEvent contact = new StateEvent(whichBtn, requestCode);
                contact.setData(userContact);
                eventBus.post(contact);//发送信息
            }

            @Override
            public void onError(ApiException e) {
                ProgressFragment.getInstance().dismiss();
            }
        });
    }

    //人脸识别信息确认
    private void identifyFaceDistinguish() {
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        UserImageInfoRequest userImageApi = new UserImageInfoRequest(userToken);
        userImageApi.execute(new ResponseListener<ApiUserImage>() {
            @Override
            public void onSuccess(ApiUserImage apiUserImage) {
                ProgressFragment.getInstance().dismiss();
                String whichBtn = "faceDistinguish_identify";
                StateEvent faceDistinguish = new StateEvent(whichBtn, requestCode);
                faceDistinguish.setData(apiUserImage);
                eventBus.post(faceDistinguish);//发送信息
            }

            @Override
            public void onError(ApiException e) {
                ProgressFragment.getInstance().dismiss();
            }
        });
    }

    //提交贷款申请
    private void submitApplication() {
        // Course loans send the down payment and the education code, while ordinary loans send
        // product type, principal, repay type and fund use. For example, arguments whose
        // loanForCourse string is "loanForCourse" select CourseLoanApplyApi.
        ProgressFragment.getInstance().show(getFragmentManager(), null);
        (isCourseLoan
                ? new CourseLoanApplyApi(userToken, productId, prePayment, periods, eduCode)
                : new LoanApplyApi(userToken, productType, productId, principal, periods, repayType, fundUseId, fundUseName))
                .execute(new ResponseListener<String>() {

            @Override
            public void onError(ApiException e) {
                ProgressFragment.getInstance().dismiss();
            }

            @Override
            public void onSuccess(String s) {
                ProgressFragment.getInstance().dismiss();
                // The server's response string becomes the event data under the
                // applicationForm_success tag.
                String whichBtn = "applicationForm_success";
                StateEvent identifyEvent = new StateEvent(whichBtn, requestCode);
                identifyEvent.setData(s);
                eventBus.post(identifyEvent);//发送信息
            }
        });
    }


    /**
     * Callers supply the product details through setArguments; onBindPresenter reads them.
     */
    public static ApplicationFormFragment newInstance() {
        return new ApplicationFormFragment();
    }

    @Override
    protected Class<ApplicationFormPresenter> getPresenterClass() {
        return ApplicationFormPresenter.class;
    }

    @Override
    protected void onResumePage() {
        ((ApplicationFormActivity) getActivity()).setToolbarTitle(getString(R.string.title_application_form));
        // Each call reads the token again and requests all four records again.
        loadUserInfo();
    }

    @Override
    protected void onBindPresenter() {
        // Set first so that button clicks reach handleButtonClick.
        presenter.setListener(valueListener);
        Bundle data = getArguments();//获取bundle里面携带的数据
        // Without arguments every field keeps its Java default, and those defaults (null name, 0.0
        // principal, 0 periods) are still pushed to the presenter below.
        if (data != null) {
            productType = data.getInt("productType", -1);//产品类型
            productId = data.getInt("productId", -1);    //贷款id
            productName = data.getString("productName");  //贷款名字
            principal = data.getDouble("principal", -1); //贷款金额
            periods = data.getInt("periods", -1);         //贷款期限
            repayType = data.getInt("repayType");         //还款方式
            fundUseId = data.getInt("funduseId");
            fundUseName = data.getString("funduseName");
            eduCode = data.getString("eduCode");
            // True only when the loanForCourse string equals "loanForCourse"; a missing key yields
            // null, so the flag is false.
            isCourseLoan = "loanForCourse".equals(data.getString("loanForCourse"));
            if (isCourseLoan) {
                prePayment = data.getDouble("prePayment", -1);//首期付款
            }
        }
        presenter.setProductName(productName);
        presenter.setPrincipal(principal);
        presenter.setPeriodsAndRepayType(periods, repayType);
    }

}
