/*
 * Holds one repayment detail built on the client and sent as JSON in pDetails. Unlike the other
 * payment beans it has setters, and its five fields are all Strings, so callers must format
 * amounts and fees as text before setting them; nothing here checks that they are numeric.
 */
package com.dl.bckj.txd.ips;

import com.dl.bckj.txd.bean.BaseBean;

/**
 * One repayment detail, built on the client and sent as JSON in pDetails.
 */
public class IPSRepayDetailInfo extends BaseBean {
    private String pCreMerBillNo;
    private String pInAcctNo;
    /**
     * pInAmt, pInFee and pOutInfoFee are text; no rounding or arithmetic is done on them.
     */
    private String pInAmt;
    private String pInFee;
    private String pOutInfoFee;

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

    public String getpOutInfoFee() {
        return pOutInfoFee;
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

    public void setpOutInfoFee(String pOutInfoFee) {
        this.pOutInfoFee = pOutInfoFee;
    }
}
