/*
 * Holds one user's two contacts, a parent and a classmate, each as a name and a phone string, plus
 * the user id. No setter validates or formats a phone number. BaseBean parcels the five strings
 * and the inherited id in name order: classmateName, classmatePhone, id, parentName, parentPhone,
 * userId.
 */
package com.dl.bckj.txd.bean;

public class ApiUserContact extends BaseBean {

    /// <summary>
    ///家长姓名
    /// </summary>
    private String parentName;
    /// <summary>
    /// 家长电话
    /// </summary>
    private String parentPhone;
    /// <summary>
    /// 同学姓名
    /// </summary>
    private String classmateName;
    /// <summary>
    /// 同学电话
    /// </summary>
    private String classmatePhone;
    /// <summary>
    /// 用户id
    /// </summary>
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

    /**
     * Returns the phone exactly as it was set, null included, since writeString and readString
     * carry null across a parcel.
     */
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
