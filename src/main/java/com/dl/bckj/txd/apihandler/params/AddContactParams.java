/*
 * Carries the fields for adding a user's contacts: one classmate and one parent, each with a name
 * and a phone, plus the user's id. Callers fill it through the setters and read it through the
 * getters. Nothing is checked or converted, so an unset field stays null.
 */
package com.dl.bckj.txd.apihandler.params;

public class AddContactParams extends ApiParams {

    /*
        同班同学姓名
        同班同学电话
        家长姓名
        家长电话
        用户id
     */

    private String classmateName;
    private String classmatePhone;
    private String parentName;
    private String parentPhone;
    /**
     * Kept as a String, like userId in the other params classes here.
     */
    private String userId;

    public String getClassmateName() {
        return classmateName;
    }

    public String getClassmatePhone() {
        return classmatePhone;
    }

    public String getParentName() {
        return parentName;
    }

    public String getParentPhone() {
        return parentPhone;
    }

    public String getUserId() {
        return userId;
    }

    public void setClassmateName(String classmateName) {
        this.classmateName = classmateName;
    }

    public void setClassmatePhone(String classmatePhone) {
        this.classmatePhone = classmatePhone;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setParentPhone(String parentPhone) {
        this.parentPhone = parentPhone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
