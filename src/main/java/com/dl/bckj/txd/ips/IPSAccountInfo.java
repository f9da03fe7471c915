/*
 * Holds the account opening fields read from apiCreateNewIps, all Strings, for the payment
 * platform. The fields have getters only, so code outside the class can read them but cannot
 * change them. Each getter keeps the field name after "get", lowercase p included (getpEmail for
 * pEmail), and amounts or dates are kept as text with no parsing.
 */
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
    /**
     * Stored as text; no date type or format is applied.
     */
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
}
