/*
 * Carries a response that sorts courses into eight category lists, each a List of ApiCourse with
 * its own getter and setter. Every list is null until its setter runs, and each getter hands back
 * the very list that was stored, so changes made through it show up in this object too.
 */
package com.dl.bckj.txd.bean;

import java.util.List;

/**
 * 课程实体类(用于返回数据)
 */

public class ApiCourseMapInfo extends BaseBean {


    /**
     * Its accessors are getiTCourseList and setiTCourseList, with a lower-case i, so look them up
     * by that exact spelling.
     */
    private List<ApiCourse> iTCourseList;
    private List<ApiCourse> specialCourseList;
    private List<ApiCourse> languageCourseList;//外语考证
    private List<ApiCourse> jobSkillsCourseList;//职业技能
    private List<ApiCourse> driveCourseList;//驾驶
    private List<ApiCourse> eduLevelCourseList;//学历提升
    private List<ApiCourse> artCourseList;//文艺培训
    private List<ApiCourse> otherCourseList;//其它



    /**
     * No list is created by default, so check for null before iterating any of them.
     */
    public List<ApiCourse> getArtCourseList() {
        return artCourseList;
    }

    public List<ApiCourse> getDriveCourseList() {
        return driveCourseList;
    }

    public List<ApiCourse> getEduLevelCourseList() {
        return eduLevelCourseList;
    }

    public List<ApiCourse> getJobSkillsCourseList() {
        return jobSkillsCourseList;
    }

    public List<ApiCourse> getLanguageCourseList() {
        return languageCourseList;
    }

    public List<ApiCourse> getOtherCourseList() {
        return otherCourseList;
    }

    public List<ApiCourse> getSpecialCourseList() {
        return specialCourseList;
    }

    public List<ApiCourse> getiTCourseList() {
        return iTCourseList;
    }

    public void setArtCourseList(List<ApiCourse> artCourseList) {
        this.artCourseList = artCourseList;
    }

    public void setDriveCourseList(List<ApiCourse> driveCourseList) {
        this.driveCourseList = driveCourseList;
    }

    public void setEduLevelCourseList(List<ApiCourse> eduLevelCourseList) {
        this.eduLevelCourseList = eduLevelCourseList;
    }

    public void setJobSkillsCourseList(List<ApiCourse> jobSkillsCourseList) {
        this.jobSkillsCourseList = jobSkillsCourseList;
    }

    public void setLanguageCourseList(List<ApiCourse> languageCourseList) {
        this.languageCourseList = languageCourseList;
    }

    public void setOtherCourseList(List<ApiCourse> otherCourseList) {
        this.otherCourseList = otherCourseList;
    }

    public void setSpecialCourseList(List<ApiCourse> specialCourseList) {
        this.specialCourseList = specialCourseList;
    }

    public void setiTCourseList(List<ApiCourse> iTCourseList) {
        this.iTCourseList = iTCourseList;
    }

}
