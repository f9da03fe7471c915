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
    private String pMerFee;
    private String pRealName;
    private String pS2SUrl;
    private String pTrdBnkCode;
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

    public void setpAcctType(String pAcctType) {
        this.pAcctType = pAcctType;
    }

    public void setpBankName(String pBankName) {
        this.pBankName = pBankName;
    }

    public void setpBkAccNo(String pBkAccNo) {
        this.pBkAccNo = pBkAccNo;
    }

    public void setpChannelType(String pChannelType) {
        this.pChannelType = pChannelType;
    }

    public void setpEmail(String pEmail) {
        this.pEmail = pEmail;
    }

    public void setpIdentNo(String pIdentNo) {
        this.pIdentNo = pIdentNo;
    }

    public void setpIpsAcctNo(String pIpsAcctNo) {
        this.pIpsAcctNo = pIpsAcctNo;
    }

    public void setpIpsFeeType(String pIpsFeeType) {
        this.pIpsFeeType = pIpsFeeType;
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

    public void setpMerFee(String pMerFee) {
        this.pMerFee = pMerFee;
    }

    public void setpRealName(String pRealName) {
        this.pRealName = pRealName;
    }

    public void setpS2SUrl(String pS2SUrl) {
        this.pS2SUrl = pS2SUrl;
    }

    public void setpTrdBnkCode(String pTrdBnkCode) {
        this.pTrdBnkCode = pTrdBnkCode;
    }

    public void setpTrdDate(String pTrdDate) {
        this.pTrdDate = pTrdDate;
    }
}
