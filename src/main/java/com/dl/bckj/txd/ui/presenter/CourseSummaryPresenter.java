/*
 * Shows one course and works out its loan terms from it. setCourse fills the views and keeps the
 * course, and getPrincipal, getPeriods, getPrePayment and getEduCode then read from that stored
 * course. Calling any of them before setCourse throws NullPointerException. Expanding and
 * collapsing only change the description's line limit and arrow; which one is showing is not
 * recorded here, so the host keeps track of it.
 */
package com.dl.bckj.txd.ui.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.bckj.txd.R;
import com.dl.bckj.txd.bean.ApiCourse;
import com.dl.bckj.txd.ui.page.Callback;
import com.dl.bckj.txd.ui.page.Page;
import com.dl.bckj.txd.util.AppUtils;
import com.dl.bckj.txd.util.ResUtil;

/**
 * 课程概要界面. The instalment terms come from the course: downPayments is the first payment,
 * installment the number of periods, and the rest of the instalment price (stagePrices) is lent.
 */
public class CourseSummaryPresenter implements View.OnClickListener, Page {

    View rootView = null;
    ImageView image, arrowImage;
    TextView nameText, priceText, installmentText, institutionText, addressText, startDateText, infoText;
    Callback<Integer> listener;
    /**
     * Null until setCourse runs.
     */
    ApiCourse course;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_course_summary, container, false);
        image = (ImageView) rootView.findViewById(R.id.course_summary_image);
        arrowImage = (ImageView) rootView.findViewById(R.id.course_summary_arrow);
        nameText = (TextView) rootView.findViewById(R.id.course_summary_name);
        priceText = (TextView) rootView.findViewById(R.id.course_summary_price);
        installmentText = (TextView) rootView.findViewById(R.id.course_summary_installment);
        institutionText = (TextView) rootView.findViewById(R.id.course_summary_institution);
        addressText = (TextView) rootView.findViewById(R.id.course_summary_address);
        startDateText = (TextView) rootView.findViewById(R.id.course_summary_start_date);
        infoText = (TextView) rootView.findViewById(R.id.course_summary_info);
        rootView.findViewById(R.id.open_content_layout).setOnClickListener(this);
        rootView.findViewById(R.id.apply_course_btn).setOnClickListener(this);
    }

    public void setClickListener(Callback<Integer> listener) {
        this.listener = listener;
    }

    public void setCourse(ApiCourse course) {
        this.course = course;
        // hint_image stands in while loading, for an empty address and on failure.
        AppUtils.displayImage(course.getCourseImage(), image, R.drawable.hint_image);
        nameText.setText(course.getCourseName());
        // The instalment price is passed before the original price.
        priceText.setText(String.format(ResUtil.getString(R.string.course_price_compare),
                course.getStagePrices(), course.getOriginalPrice()));
        installmentText.setText(String.format(ResUtil.getString(R.string.course_installment),
                course.getDownPayments(), course.getInstallment()));
        institutionText.setText(course.getInstitutionInfo());
        addressText.setText(course.getAdress());
        startDateText.setText(String.format(ResUtil.getString(R.string.course_start_date), course.getStartDate()));
        infoText.setText(course.getCourseInfo());
    }

    public ApiCourse getCourse() {
        return course;
    }

    public void expandContent() {
        // Integer.MAX_VALUE removes the line limit; collapseContent puts back three lines.
        infoText.setMaxLines(Integer.MAX_VALUE);
        arrowImage.setImageResource(R.drawable.bot_up);
    }

    public void collapseContent() {
        infoText.setMaxLines(3);
        arrowImage.setImageResource(R.drawable.bot_down);
    }

    public double getPrincipal() {
        // For example, stagePrices 6000 with downPayments "1000" gives a principal of 5000.
        return course.getStagePrices() - getPrePayment();
    }

    public int getPeriods() {
        // Installment is stored as text; a non-numeric value throws NumberFormatException.
        return Integer.parseInt(course.getInstallment());
    }

    public double getPrePayment() {
        // The down payment is text too; null throws NullPointerException and non-numeric text
        // throws NumberFormatException.
        return Double.parseDouble(course.getDownPayments());
    }

    public String getEduCode() {
        return course.getEduCode();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onSelected(v.getId());
        }
    }
}
