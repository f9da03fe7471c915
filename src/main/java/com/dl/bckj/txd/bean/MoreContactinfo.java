/*
 * Stores up to three extra contacts, two parents and one teacher, each as a name and phone pair of
 * Strings. The class only stores and returns values, with no validation or formatting, so any
 * field may be null or empty.
 */
package com.dl.bckj.txd.bean;

public class MoreContactinfo extends BaseBean {
     private String parentName1;//家长1
     /**
      * Each phone field pairs with the name field just above it, and the numeric suffix keeps the
      * two parent pairs apart.
      */
     private String parentPhone1;
     private String parentName2;//家长2
     private String parentPhone2;
     private String teacherName;//老师
     private String teacherPhone;

    public String getParentName1() {
        return parentName1;
    }

    public void setParentName1(String parentName1) {
        this.parentName1 = parentName1;
    }

    public String getParentPhone1() {
        return parentPhone1;
    }

    public void setParentPhone1(String parentPhone1) {
        this.parentPhone1 = parentPhone1;
    }

    public String getParentName2() {
        return parentName2;
    }

    public void setParentName2(String parentName2) {
        this.parentName2 = parentName2;
    }

    public String getParentPhone2() {
        return parentPhone2;
    }

    public void setParentPhone2(String parentPhone2) {
        this.parentPhone2 = parentPhone2;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherPhone() {
        return teacherPhone;
    }

    public void setTeacherPhone(String teacherPhone) {
        this.teacherPhone = teacherPhone;
    }
}
