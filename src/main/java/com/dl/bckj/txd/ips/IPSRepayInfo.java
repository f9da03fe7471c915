/*
 * Holds the repayment fields read from ipsRepay, for the payment platform. All eighteen fields are
 * Strings with getters only, so callers read but cannot change them. Getter names keep the
 * lowercase p after "get" (getpOutAmt for pOutAmt). Amounts, fees, dates and account numbers stay
 * text, with nothing parsed or checked here.
 */
package com.dl.bckj.txd.ips;

import com.dl.bckj.txd.bean.BaseBean;

/**
 * Repayment data from ipsRepay, handed to the payment platform.
 */
public class IPSRepayInfo extends BaseBean {
    private String pBidNo;
    private String pCreMerBillNo;
    private String pInAcctNo;
    /**
     * The in and out amounts and fees are separate strings; this class does not relate or total
     * them.
     */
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
    /**
     * Date kept as a raw String; no format is applied.
     */
    private String pRepaymentDate;
    /**
     * Repay type is carried as text, not mapped to any enum here.
     */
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
}
