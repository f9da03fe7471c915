/*
 * Carries a user's bank and IPS account fields: a client identifier, the user's id and twelve
 * p-prefixed fields listed in the comment below. All fourteen are Strings that are stored and
 * returned unchanged with no checks, so unset ones stay null.
 */
package com.dl.bckj.txd.apihandler.params;

public class IPSBankParams extends ApiParams {

    /*
        platform        客户端标识
        userId          用户id
        pBankName       银行名称
        pBkAccName      银行账户名称
        pBkAccNo        银行账号
        pEmail          邮箱
        pIdentNo        身份证号
        pIdentType      证件类型
        pIpsAcctDate    IPS账户开户日期
        pIpsAcctNo      IPS账号
        pMerBillNo      商户订单号
        pMobileNo       手机号码
        pRealName       真实姓名
        pSmDate         实名认证时间
     */

    private String platform;
    private String userId;
    private String pBankName;
    private String pBkAccName;
    private String pBkAccNo;
    private String pEmail;
    private String pIdentNo;
    private String pIdentType;
    /**
     * Dates and times such as this one and pSmDate are plain Strings, so their format is whatever
     * the caller sets.
     */
    private String pIpsAcctDate;
    private String pIpsAcctNo;
    /**
     * The same pMerBillNo field name and accessor form also appear in RepayResultParams.
     */
    private String pMerBillNo;
    private String pMobileNo;
    private String pRealName;
    private String pSmDate;

    public String getPlatform() {
        return platform;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The accessors keep the lowercase p, as in getpBankName. Under the JavaBeans rule this yields
     * the property name pBankName, while getPBankName would yield PBankName because its first two
     * letters are uppercase. Renaming them changes the property name that bean-based tools see.
     */
    public String getpBankName() {
        return pBankName;
    }

    public String getpBkAccName() {
        return pBkAccName;
    }

    public String getpBkAccNo() {
        return pBkAccNo;
    }

    public String getpEmail() {
        return pEmail;
    }

    public String getpIdentNo() {
        return pIdentNo;
    }

    public String getpIdentType() {
        return pIdentType;
    }

    public String getpIpsAcctDate() {
        return pIpsAcctDate;
    }

    public String getpIpsAcctNo() {
        return pIpsAcctNo;
    }

    public String getpMerBillNo() {
        return pMerBillNo;
    }

    public String getpMobileNo() {
        return pMobileNo;
    }

    public String getpRealName() {
        return pRealName;
    }

    public String getpSmDate() {
        return pSmDate;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The setters follow the same setp form as the getters, so a tool that pairs accessors by
     * property name finds both.
     */
    public void setpBankName(String pBankName) {
        this.pBankName = pBankName;
    }

    public void setpBkAccName(String pBkAccName) {
        this.pBkAccName = pBkAccName;
    }

    public void setpBkAccNo(String pBkAccNo) {
        this.pBkAccNo = pBkAccNo;
    }

    public void setpEmail(String pEmail) {
        this.pEmail = pEmail;
    }

    public void setpIdentNo(String pIdentNo) {
        this.pIdentNo = pIdentNo;
    }

    public void setpIdentType(String pIdentType) {
        this.pIdentType = pIdentType;
    }

    public void setpIpsAcctDate(String pIpsAcctDate) {
        this.pIpsAcctDate = pIpsAcctDate;
    }

    public void setpIpsAcctNo(String pIpsAcctNo) {
        this.pIpsAcctNo = pIpsAcctNo;
    }

    public void setpMerBillNo(String pMerBillNo) {
        this.pMerBillNo = pMerBillNo;
    }

    public void setpMobileNo(String pMobileNo) {
        this.pMobileNo = pMobileNo;
    }

    public void setpRealName(String pRealName) {
        this.pRealName = pRealName;
    }

    public void setpSmDate(String pSmDate) {
        this.pSmDate = pSmDate;
    }
}
