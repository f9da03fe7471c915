package com.dl.bckj.txd.bean;

import java.util.List;

/**
 * One page of courses, with the districts and big classifications the filters offer.
 */
public class CourseListResult extends BaseBean {

    private List<ApiCourse> courses;
    private List<CourseDistrict> districts;
    private List<BigClassificationsBean> bigClassifications;

    public List<ApiCourse> getCourses() {
        return courses;
    }

    public List<CourseDistrict> getDistricts() {
        return districts;
    }

    public List<BigClassificationsBean> getBigClassifications() {
        return bigClassifications;
    }
}
