/*
 * Shows one course's summary, toggles its description between collapsed and expanded, and starts a
 * course loan application. The course arrives as a Serializable "apiCourse" argument and is handed
 * to the presenter in onBindPresenter. The apply button checks login and identity verification
 * first, then opens the application form with values read back from the presenter.
 */
package com.dl.bckj.txd.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.user.UserSession;
import com.dl.bckj.txd.util.ToastUtils;
import com.dl.bckj.txd.bean.ApiCourse;
import com.dl.bckj.txd.ui.activity.ApplicationFormActivity;
import com.dl.bckj.txd.ui.activity.AuthenticateActivity;
import com.dl.bckj.txd.ui.activity.LoginActivity;
import com.dl.bckj.txd.ui.presenter.CourseSummaryPresenter;
import com.dl.bckj.txd.ui.page.Callback;

/**
 * 课程概要页面
 */
public class CourseSummaryFragment extends BasePresenterFragment<CourseSummaryPresenter> {

    /**
     * The two states of the description toggle; with any other value a tap on the arrow does
     * nothing.
     */
    private static final int CONTENT_EXPANDED = 1;
    private static final int CONTENT_COLLAPSED = 2;

    /**
     * Each page starts collapsed.
     */
    private int contentExpandState = CONTENT_COLLAPSED;
    /**
     * The state is tracked here so each tap on the arrow calls the opposite presenter method.
     */
    Callback<Integer> contentListener = new Callback<Integer>() {
        @Override
        public void onSelected(Integer viewId) {
            // 课程简介箭头点击
            if (viewId == R.id.open_content_layout) {
                if (contentExpandState == CONTENT_COLLAPSED) {
                    presenter.expandContent();
                    contentExpandState = CONTENT_EXPANDED;
                } else if (contentExpandState == CONTENT_EXPANDED) {
                    presenter.collapseContent();
                    contentExpandState = CONTENT_COLLAPSED;
                }
            }
            // 申请分期
            else if (viewId == R.id.apply_course_btn) {
                applyCourse();
            }

        }
    };

    /**
     * 去登录
     */
    private void gotoLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    /**
     * 申请教育贷
     */
    private void applyCourse() {

        // 判断用户是否已经登录
        if (!UserSession.getInstance().isLoggedIn()) {
            // Not logged in: login opens and the apply tap ends here, so it must be repeated after
            // logging in.
            gotoLogin();
            return;
        }

        // 判断用户是否已经通过实名认证
        if (UserSession.getInstance().getUserInfo().getVerifyState() != 1) {
            // A verify state other than 1 blocks the loan: the user is told why and sent to the
            // authentication screen.
            ToastUtils.showShortToast(getString(R.string.loan_verify_state_notice));

            startActivity(new Intent(getActivity(), AuthenticateActivity.class));
            return;
        }

        ApiCourse apiCourse = presenter.getCourse();

        // Fixed extras mark a course loan: product type 0, repay type 1 and fund use 1; principal,
        // periods, down payment and education code come from the presenter.
        Intent intent = new Intent(getActivity(), ApplicationFormActivity.class);
        intent.putExtra("productType", 0);
        intent.putExtra("productId", apiCourse.getCourseId());
        intent.putExtra("productName", apiCourse.getCourseName());
        intent.putExtra("principal", presenter.getPrincipal());
        intent.putExtra("periods", presenter.getPeriods()); //默认分期期数
        intent.putExtra("repayType", 1);
        intent.putExtra("funduseId", 1);  //教育分期
        intent.putExtra("funduseName", "教育分期");
        intent.putExtra("prePayment", presenter.getPrePayment());
        intent.putExtra("status", "loanForCourse");
        intent.putExtra("eduCode", presenter.getEduCode());
        startActivity(intent);
    }

    public static CourseSummaryFragment newInstance() {
        return new CourseSummaryFragment();
    }

    @Override
    protected Class<CourseSummaryPresenter> getPresenterClass() {
        return CourseSummaryPresenter.class;
    }

    @Override
    protected void onBindPresenter() {
        presenter.setClickListener(contentListener);

        Bundle bundle = getArguments();
        // Without arguments no course is set on the presenter.
        if (bundle != null) {
            ApiCourse apiCourse = (ApiCourse) bundle.getSerializable("apiCourse");
            presenter.setCourse(apiCourse);
        }
    }
}
