/*
 * Displays a course summary fragment and hands it every intent extra, unchanged, as its arguments.
 */
package com.dl.bckj.txd.ui.activity;

import android.os.Bundle;

import com.dl.bckj.txd.ui.fragment.CourseSummaryFragment;

/**
 * 课程概述界面
 */
public class CourseSummaryActivity extends BaseToolbarActivity {

    @Override
    protected void initViews() {
        super.initViews();

        // Null when the intent carries no extras, in which case the fragment receives no
        // arguments.
        Bundle bundle = getIntent().getExtras();
        CourseSummaryFragment courseSummaryFragment = CourseSummaryFragment.newInstance();
        courseSummaryFragment.setArguments(bundle);
        fragmentManager.beginTransaction()
                .replace(presenter.getContainerId(), courseSummaryFragment).commit();
    }
}
