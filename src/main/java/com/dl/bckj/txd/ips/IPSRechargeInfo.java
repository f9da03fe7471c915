/*
 * Holds the recharge fields read from apiIpsUserRecharge, for the payment platform. All eighteen
 * fields are Strings with getters only, so callers read them but cannot set them. Each getter
 * keeps the field's lowercase p after "get" (getpTrdDate for pTrdDate). Dates, fees, bank codes
 * and account numbers are passed through as text, with no parsing or validation in this class.
 */
package com.dl.bckj.txd.ips;

import com.dl.bckj.txd.bean.BaseBean;

/**
 * Recharge data from apiIpsUserRecharge, handed to the payment platform.
 */
public class IPSRechargeInfo extends BaseBean {
    private String pAcctType;
    private String pBankName;
    private String pBkAccNo;
    private String pChannelType;
    private String pEmail;
    private String pIdentNo;
    private String pIpsAcctNo;
    private String pIpsFeeType;
    private String pMemo1;
    private String pMemo2;
    private String pMemo3;
    private String pMerBillNo;
    private String pMerCode;
    /**
     * Fee values stay as text; no arithmetic happens here.
     */
    private String pMerFee;
    private String pRealName;
    private String pS2SUrl;
    /**
     * Bank code carried as an opaque string, unchecked.
     */
    private String pTrdBnkCode;
    /**
     * Date kept as a raw String; no format is applied.
     */
    private String pTrdDate;

    public String getpAcctType() {
        return pAcctType;
    }

    public String getpBankName() {
        return pBankName;
    }

    public String getpBkAccNo() {
        return pBkAccNo;
    }

    public String getpChannelType() {
        return pChannelType;
    }

    public String getpEmail() {
        return pEmail;
    }

    public String getpIdentNo() {
        return pIdentNo;
    }

    public String getpIpsAcctNo() {
        return pIpsAcctNo;
    }

    public String getpIpsFeeType() {
        return pIpsFeeType;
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

    public String getpMerFee() {
        return pMerFee;
    }

    public String getpRealName() {
        return pRealName;
    }

    public String getpS2SUrl() {
        return pS2SUrl;
    }

    public String getpTrdBnkCode() {
        return pTrdBnkCode;
    }

    public String getpTrdDate() {
        return pTrdDate;
    }
}
