/*
 * Carries a second set of contact fields for a user: two parents, numbered 1 and 2, and a teacher,
 * each with a name and a phone, plus the user's id. All seven are Strings that the setters store
 * and the getters return as given, with no checks, so unset ones stay null.
 */
package com.dl.bckj.txd.apihandler.params;

public class AddMoreContactParams extends ApiParams {
    /**
     * The numbered fields pair up by suffix: parentName1 goes with parentPhone1, and parentName2
     * with parentPhone2.
     */
    private String parentName1;
    private String parentName2;
    private String parentPhone1;
    private String parentPhone2;
    private String teacherName;
    private String teacherPhone;
    private String userId;

    public String getParentName1() {
        return parentName1;
    }

    public String getParentName2() {
        return parentName2;
    }

    public String getParentPhone1() {
        return parentPhone1;
    }

    public String getParentPhone2() {
        return parentPhone2;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherPhone() {
        return teacherPhone;
    }

    public String getUserId() {
        return userId;
    }

    public void setParentName1(String parentName1) {
        this.parentName1 = parentName1;
    }

    public void setParentName2(String parentName2) {
        this.parentName2 = parentName2;
    }

    public void setParentPhone1(String parentPhone1) {
        this.parentPhone1 = parentPhone1;
    }

    public void setParentPhone2(String parentPhone2) {
        this.parentPhone2 = parentPhone2;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTeacherPhone(String teacherPhone) {
        this.teacherPhone = teacherPhone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
