/*
 * Holds the ID card fields sent with a user id: address, birthday, folk, gender, id number and
 * name. Each field is a String with a plain getter and setter, kept exactly as set, with no
 * trimming, format check or validation; unset fields stay null.
 */
package com.dl.bckj.txd.apihandler.params;

/**
 * 身份证信息，随 /apiUpdateIdCardInfo 提交
 */
public class IDCardInfoParams extends ApiParams {

    private String address;
    /**
     * Kept as free text; no date format is parsed or enforced here.
     */
    private String birthday;
    private String folk;
    private String gender;
    private String idNumber;
    private String name;
    /**
     * Pairs the card data with its user; it is the only field not read from the card itself.
     */
    private String userId;

    public String getAddress() {
        return address;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getFolk() {
        return folk;
    }

    public String getGender() {
        return gender;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setFolk(String folk) {
        this.folk = folk;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
