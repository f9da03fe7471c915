/*
 * Holds one course as a plain serializable record made of private fields with matching getters and
 * setters and no logic, so each value comes back exactly as it was stored. Numeric fields start at
 * 0 and object fields at null until a setter runs. ApiCourseMapInfo groups instances of it into
 * its per-category lists.
 */
package com.dl.bckj.txd.bean;

import java.io.Serializable;

/**
 * 课程实体类
 */

public class ApiCourse implements Serializable {

    /**
     * Reached only through getAdress and setAdress, whose names are spelled differently from this
     * field, so code that looks up accessors by name must use that spelling.
     */
    private String address;
    /**
     * A primitive, so a course that was never given an id reads as 0 rather than null.
     */
    private int courseId;
    private String courseImage;
    private String courseName;
    private String courseInfo;
    private String institutionInfo;
    private String startDate;
    /**
     * Installment and down payment are kept as strings, while the stage and original prices beside
     * them are doubles, so callers must parse these two before doing arithmetic with them.
     */
    private String installment;
    private String downPayments;
    private double stagePrices;
    private double originalPrice;
    private String bigClassificationsName;
    /**
     * An int, unlike the double price fields, so it cannot hold a fractional amount;
     * setPreferentialPrices also takes an int.
     */
    private int preferentialPrices;
    private double courseInterest;
    /**
     * A boxed Integer, so it stays null until set and getIsPreferential can return null; unboxing
     * that result into an int throws NullPointerException.
     */
    private Integer isPreferential;
    private String eduCode;
    private String remark;



    public String getAdress() {
        return address;
    }

    public String getBigClassificationsName() {
        return bigClassificationsName;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseImage() {
        return courseImage;
    }

    public String getCourseInfo() {
        return courseInfo;
    }

    public double getCourseInterest() {
        return courseInterest;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getDownPayments() {
        return downPayments;
    }

    public String getEduCode() {
        return eduCode;
    }

    public String getInstallment() {
        return installment;
    }

    public String getInstitutionInfo() {
        return institutionInfo;
    }

    public Integer getIsPreferential() {
        return isPreferential;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public int getPreferentialPrices() {
        return preferentialPrices;
    }

    public double getStagePrices() {
        return stagePrices;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setAdress(String address) {
        this.address = address;
    }

    public void setBigClassificationsName(String bigClassificationsName) {
        this.bigClassificationsName = bigClassificationsName;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setCourseImage(String courseImage) {
        this.courseImage = courseImage;
    }

    public void setCourseInfo(String courseInfo) {
        this.courseInfo = courseInfo;
    }

    public void setCourseInterest(double courseInterest) {
        this.courseInterest = courseInterest;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setDownPayments(String downPayments) {
        this.downPayments = downPayments;
    }

    public void setEduCode(String eduCode) {
        this.eduCode = eduCode;
    }

    public void setInstallment(String installment) {
        this.installment = installment;
    }

    public void setInstitutionInfo(String institutionInfo) {
        this.institutionInfo = institutionInfo;
    }

    public void setIsPreferential(Integer isPreferential) {
        this.isPreferential = isPreferential;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPreferentialPrices(int preferentialPrices) {
        this.preferentialPrices = preferentialPrices;
    }

    public void setStagePrices(double stagePrices) {
        this.stagePrices = stagePrices;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
