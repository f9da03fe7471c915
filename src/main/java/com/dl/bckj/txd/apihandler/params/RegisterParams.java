/*
 * Carries the fields for registering a user: user name, password, the received identify code, a
 * device token and a recommend value. All five are Strings that the setters store and the getters
 * return unchanged, so unset ones stay null.
 */
package com.dl.bckj.txd.apihandler.params;

public class RegisterParams extends ApiParams {
    private String deviceToken;
    private String identifyCode;
    private String passWord;
    /**
     * No format is checked here, so an empty or missing value is passed on exactly as set.
     */
    private String recommend;
    private String userName;

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getIdentifyCode() {
        return identifyCode;
    }

    public String getPassWord() {
        return passWord;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getUserName() {
        return userName;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
