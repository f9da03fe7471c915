package com.dl.bckj.txd.ips;

import com.dl.bckj.txd.bean.BaseBean;

/**
 * Repayment data from ipsRepay, handed to the payment platform.
 */
public class IPSRepayInfo extends BaseBean {
    private String pBidNo;
    private String pCreMerBillNo;
    private String pInAcctNo;
    private String pInAmt;
    private String pInFee;
    private String pIpsAuthNo;
    private String pMemo1;
    private String pMemo2;
    private String pMemo3;
    private String pMerBillNo;
    private String pMerCode;
    private String pOutAcctNo;
    private String pOutAmt;
    private String pOutFee;
    private String pOutInfoFee;
    private String pRepaymentDate;
    private String pRepayType;
    private String pS2SUrl;

    public String getpBidNo() {
        return pBidNo;
    }

    public String getpCreMerBillNo() {
        return pCreMerBillNo;
    }

    public String getpInAcctNo() {
        return pInAcctNo;
    }

    public String getpInAmt() {
        return pInAmt;
    }

    public String getpInFee() {
        return pInFee;
    }

    public String getpIpsAuthNo() {
        return pIpsAuthNo;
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

    public String getpOutAcctNo() {
        return pOutAcctNo;
    }

    public String getpOutAmt() {
        return pOutAmt;
    }

    public String getpOutFee() {
        return pOutFee;
    }

    public String getpOutInfoFee() {
        return pOutInfoFee;
    }

    public String getpRepaymentDate() {
        return pRepaymentDate;
    }

    public String getpRepayType() {
        return pRepayType;
    }

    public String getpS2SUrl() {
        return pS2SUrl;
    }

    public void setpBidNo(String pBidNo) {
        this.pBidNo = pBidNo;
    }

    public void setpCreMerBillNo(String pCreMerBillNo) {
        this.pCreMerBillNo = pCreMerBillNo;
    }

    public void setpInAcctNo(String pInAcctNo) {
        this.pInAcctNo = pInAcctNo;
    }

    public void setpInAmt(String pInAmt) {
        this.pInAmt = pInAmt;
    }

    public void setpInFee(String pInFee) {
        this.pInFee = pInFee;
    }

    public void setpIpsAuthNo(String pIpsAuthNo) {
        this.pIpsAuthNo = pIpsAuthNo;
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

    public void setpOutAcctNo(String pOutAcctNo) {
        this.pOutAcctNo = pOutAcctNo;
    }

    public void setpOutAmt(String pOutAmt) {
        this.pOutAmt = pOutAmt;
    }

    public void setpOutFee(String pOutFee) {
        this.pOutFee = pOutFee;
    }

    public void setpOutInfoFee(String pOutInfoFee) {
        this.pOutInfoFee = pOutInfoFee;
    }

    public void setpRepaymentDate(String pRepaymentDate) {
        this.pRepaymentDate = pRepaymentDate;
    }

    public void setpRepayType(String pRepayType) {
        this.pRepayType = pRepayType;
    }

    public void setpS2SUrl(String pS2SUrl) {
        this.pS2SUrl = pS2SUrl;
    }
}
