package com.dl.bckj.txd.ips;

import com.dl.bckj.txd.bean.BaseBean;

/**
 * Account opening data from apiCreateNewIps, handed to the payment platform.
 */
public class IPSAccountInfo extends BaseBean {
    private String pEmail;
    private String pIdentNo;
    private String pIdentType;
    private String platform;
    private String pMemo1;
    private String pMemo2;
    private String pMemo3;
    private String pMerBillNo;
    private String pMerCode;
    private String pMobileNo;
    private String pRealName;
    private String pS2SUrl;
    private String pSmDate;

    public String getpEmail() {
        return pEmail;
    }

    public String getpIdentNo() {
        return pIdentNo;
    }

    public String getpIdentType() {
        return pIdentType;
    }

    public String getPlatform() {
        return platform;
    }

    public String getpMemo1() {
        return pMemo1;
    }

    public String getpMemo2() {
        return pMemo2;
    }

    public String getpMemo3() {
        return pMemo3;
    }

    public String getpMerBillNo() {
        return pMerBillNo;
    }

    public String getpMerCode() {
        return pMerCode;
    }

    public String getpMobileNo() {
        return pMobileNo;
    }

    public String getpRealName() {
        return pRealName;
    }

    public String getpS2SUrl() {
        return pS2SUrl;
    }

    public String getpSmDate() {
        return pSmDate;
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

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setpMemo1(String pMemo1) {
        this.pMemo1 = pMemo1;
    }

    public void setpMemo2(String pMemo2) {
        this.pMemo2 = pMemo2;
    }

    public void setpMemo3(String pMemo3) {
        this.pMemo3 = pMemo3;
    }

    public void setpMerBillNo(String pMerBillNo) {
        this.pMerBillNo = pMerBillNo;
    }

    public void setpMerCode(String pMerCode) {
        this.pMerCode = pMerCode;
    }

    public void setpMobileNo(String pMobileNo) {
        this.pMobileNo = pMobileNo;
    }

    public void setpRealName(String pRealName) {
        this.pRealName = pRealName;
    }

    public void setpS2SUrl(String pS2SUrl) {
        this.pS2SUrl = pS2SUrl;
    }

    public void setpSmDate(String pSmDate) {
        this.pSmDate = pSmDate;
    }
}
