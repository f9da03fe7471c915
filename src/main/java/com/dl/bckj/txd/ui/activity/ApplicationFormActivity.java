/*
 * Hosts the loan application flow in one fragment container and switches screens in response to
 * bus events. initViews picks the first fragment from the status extra; while the activity is
 * resumed, onEventMainThread maps each event key to a screen change. Verification screens are
 * pushed onto the back stack, so a later authen_success event pops back to the form. A successful
 * submission instead swaps in the form list and sets formSubmitted, which makes the home-up button
 * return to MainActivity.
 */
package com.dl.bckj.txd.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.bean.ApiSchoolInfo;
import com.dl.bckj.txd.bean.ApiUserContact;
import com.dl.bckj.txd.bean.ApiUserImage;
import com.dl.bckj.txd.bean.IDCardInfo;
import com.dl.bckj.txd.ui.event.StateEvent;
import com.dl.bckj.txd.ui.event.BaseEvent;
import com.dl.bckj.txd.ui.fragment.ApplicationFormFragment;
import com.dl.bckj.txd.ui.fragment.ApplicationFormsFragment;
import com.dl.bckj.txd.ui.fragment.ContactsFragment;
import com.dl.bckj.txd.ui.fragment.FaceDistinguishFragment;
import com.dl.bckj.txd.ui.fragment.IdCardVerifyFragment;
import com.dl.bckj.txd.ui.fragment.SchoolSelectedFragment;

/**
 * 申请表Activity
 */
public class ApplicationFormActivity extends BaseToolbarActivity {

    /**
     * Stays 0 until showApplicationForms sets it to 1. onHomeUp routes to MainActivity only
     * when it is positive. It is a plain field, so it starts at 0 again whenever a new instance of
     * this activity is created.
     */
    private int formSubmitted;

    // 显示身份验证界面
    private void showIdCardVerify(BaseEvent event) {
        IdCardVerifyFragment idCardVerifyFragment = IdCardVerifyFragment.newInstance();
        Bundle bundle = new Bundle();
        // The event posted under this tag must be a StateEvent whose data is an IDCardInfo.
        // Any other type throws ClassCastException on this line or the next.
        bundle.putParcelable("idCardInfo", (IDCardInfo) event.getData());
        bundle.putInt("state", ((StateEvent) event).getState());
        idCardVerifyFragment.setArguments(bundle);
        // Added to the back stack, so navigateBack on authen_success pops this screen and the
        // previous one returns; the other three verification screens work the same way.
        fragmentManager.beginTransaction()
                .replace(presenter.getContainerId(), idCardVerifyFragment)
                .addToBackStack(IdCardVerifyFragment.class.getName()).commit();
        setToolbarTitle(getString(R.string.authen_identity));
    }

    // 显示学校选择界面
    private void showSchoolSelect(BaseEvent event) {
        SchoolSelectedFragment schoolSelectFragment = SchoolSelectedFragment.newInstance();
        Bundle bundle = new Bundle();
        // The data must be an ApiSchoolInfo, and the event a StateEvent, or the cast throws
        // ClassCastException.
        bundle.putParcelable("schoolInfo", (ApiSchoolInfo) event.getData());
        bundle.putInt("state", ((StateEvent) event).getState());
        schoolSelectFragment.setArguments(bundle);
        fragmentManager.beginTransaction()
                .replace(presenter.getContainerId(), schoolSelectFragment)
                .addToBackStack(SchoolSelectedFragment.class.getName()).commit();

        setToolbarTitle(getString(R.string.authen_choose_school));
    }

    // 显示联系人界面
    private void showContacts(BaseEvent event) {
        ContactsFragment contactsFragment = ContactsFragment.newInstance();
        Bundle bundle = new Bundle();
        // The data must be an ApiUserContact, and the event a StateEvent, or the cast throws
        // ClassCastException.
        bundle.putParcelable("contactInfo", (ApiUserContact) event.getData());
        bundle.putInt("state", ((StateEvent) event).getState());

        contactsFragment.setArguments(bundle);
        fragmentManager.beginTransaction()
                .replace(presenter.getContainerId(), contactsFragment)
                .addToBackStack(ContactsFragment.class.getName()).commit();
        setToolbarTitle(getString(R.string.authen_contact));
    }

    // 显示人脸识别界面
    private void showFaceDistinguish(BaseEvent event) {
        FaceDistinguishFragment faceDistinguishFragment = FaceDistinguishFragment.newInstance();
        Bundle bundle = new Bundle();
        // The data must be an ApiUserImage, and the event a StateEvent, or the cast throws
        // ClassCastException.
        bundle.putParcelable("person_face", (ApiUserImage) event.getData());
        bundle.putInt("state", ((StateEvent) event).getState());

        faceDistinguishFragment.setArguments(bundle);
        fragmentManager.beginTransaction()
                .replace(presenter.getContainerId(), faceDistinguishFragment)
                .addToBackStack(FaceDistinguishFragment.class.getName()).commit();
        setToolbarTitle(getString(R.string.credits_face));
    }

    // 返回上一界面
    private void navigateBack() {
        // Relies on the back stack filled by the four show methods; with an empty stack,
        // onBackPressed leaves the activity instead.
        onBackPressed();
    }

    // 显示我的申请表列表
    private void showApplicationForms() {
        // Replaced without addToBackStack, so back cannot return to the finished form from here.
        fragmentManager.beginTransaction().replace(presenter.getContainerId(), new ApplicationFormsFragment()).commit();
        formSubmitted = 1;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // getStringExtra returns null when the extra is missing, and the contains call below then
        // throws NullPointerException, so callers must always pass status.
        String firstEnterFragment = getIntent().getStringExtra("status");

        // 首先判断是从哪儿跳转过来的
        if (firstEnterFragment.contains("mine")) {
            ApplicationFormsFragment applicationFormsFragment = new ApplicationFormsFragment();
            fragmentManager.beginTransaction().replace(presenter.getContainerId(), applicationFormsFragment).commit();
        } else if (firstEnterFragment.contains("loan")) {
            // Reached for any status that contains loan, including loanForCourse, which also gets
            // the course fields added below.
            ApplicationFormFragment applicationFormFragment = new ApplicationFormFragment();
            Bundle bundle = new Bundle();
            // Each missing int or double extra arrives as -1 and each missing string as null, so
            // -1 in the fragment's arguments means the extra was absent.
            bundle.putInt("repayType", getIntent().getIntExtra("repayType", -1));
            bundle.putInt("productType", getIntent().getIntExtra("productType", -1));
            bundle.putInt("productId", getIntent().getIntExtra("productId", -1));
            bundle.putString("productName", getIntent().getStringExtra("productName"));
            bundle.putDouble("principal",getIntent().getDoubleExtra("principal", -1));
            bundle.putInt("periods",getIntent().getIntExtra("periods", -1));
            bundle.putInt("funduseId", getIntent().getIntExtra("funduseId", -1));
            bundle.putString("funduseName", getIntent().getStringExtra("funduseName"));
            // An exact match, unlike the contains checks above: a status such as loanForCourseX
            // enters the loan branch but skips these course extras.
            if (firstEnterFragment.equals("loanForCourse")) {
                bundle.putDouble("prePayment", getIntent().getDoubleExtra("prePayment",-1));
                bundle.putString("loanForCourse", "loanForCourse");
                bundle.putString("eduCode", getIntent().getStringExtra("eduCode"));
            }
            applicationFormFragment.setArguments(bundle);
            // A status that matches neither branch adds no fragment, which leaves the container
            // empty.
            fragmentManager.beginTransaction().replace(presenter.getContainerId(), applicationFormFragment).commit();
        }
    }

    @Override
    protected void onActivityResume() {
        // Must stay paired with onActivityPause, so that posted events stop reaching this activity
        // after it is gone.
        eventBus.register(this);
    }

    @Override
    protected void onActivityPause() {
        eventBus.unregister(this);
    }

    @Override
    protected void onHomeUp() {
        // Runs the base handling first; the jump to MainActivity is added on top of it only once a
        // form has been submitted.
        super.onHomeUp();
        //提交过申请表后返回主界面
        if (formSubmitted > 0) {
            // Starts MainActivity with the extra back set to applicationformBack and then finishes
            // this activity, so this activity is not left behind it.
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("back", "applicationformBack");
            startActivity(intent);
            finish();
        }
    }

    /**
     * Receives events only while registered, between onActivityResume and onActivityPause. Each
     * key is compared with equals against constants, so a null key matches nothing and an unknown
     * key is ignored.
     */
    public void onEventMainThread(BaseEvent event) {
        //跳转到显示用户身份界面
        if ("idCard_identify".equals(event.getKey())) {
            showIdCardVerify(event);
        } else if ("school_identify".equals(event.getKey())) {
            showSchoolSelect(event);
        } else if ("contact_identify".equals(event.getKey())) {
            showContacts(event);
        } else if ("faceDistinguish_identify".equals(event.getKey())) {
            showFaceDistinguish(event);
        } else if ("authen_success".equals(event.getKey())) {
            navigateBack();
        } else if ("applicationForm_success".equals(event.getKey())) {
            //申请表填写完成后 跳转到我的申请表列表
            showApplicationForms();
        }
    }


    //外部 调用activity的方法  设置标题名字
    @Override
    public void setToolbarTitle(String text) {
        // Routes the title through the presenter, so the show methods and outside callers set the
        // title the same way.
        presenter.setTitle(text);
    }
}
