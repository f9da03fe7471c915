/*
 * Holds the withdrawal fields read from apiIpsWithdraw, for the payment platform. All twenty
 * fields are Strings with getters only and no setters, so the values cannot be changed after the
 * object is built. Getter names keep the field's lowercase p after "get", as in getpBkAccNo for
 * pBkAccNo. Account numbers, dates, fees and memo values are passed through as text; nothing here
 * parses, checks or formats them.
 */
package com.dl.bckj.txd.ips;

import com.dl.bckj.txd.bean.BaseBean;

/**
 * Withdrawal data from apiIpsWithdraw, handed to the payment platform.
 */
public class IPSDrawalInfo extends BaseBean {
    private String pAcctType;
    private String pBankName;
    private String pBidNo;
    private String pBkAccNo;
    private String pContractNo;
    /**
     * Date kept as a raw String, with no parsing or time-zone handling.
     */
    private String pDwDate;
    private String pDwTo;
    private String pEmail;
    private String pIdentNo;
    private String pIpsAcctNo;
    private String pIpsFeeType;
    /**
     * pMemo1 to pMemo3 are opaque strings carried through unchanged.
     */
    private String pMemo1;
    private String pMemo2;
    private String pMemo3;
    private String pMerBillNo;
    private String pMerCode;
    /**
     * pMerFee and pIpsFeeType stay text; no arithmetic or rounding is done on them here.
     */
    private String pMerFee;
    private String pOutType;
    private String pRealName;
    private String pS2SUrl;

    public String getpAcctType() {
        return pAcctType;
    }

    public String getpBankName() {
        return pBankName;
    }

    public String getpBidNo() {
        return pBidNo;
    }

    public String getpBkAccNo() {
        return pBkAccNo;
    }

    public String getpContractNo() {
        return pContractNo;
    }

    public String getpDwDate() {
        return pDwDate;
    }

    public String getpDwTo() {
        return pDwTo;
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

    public String getpOutType() {
        return pOutType;
    }

    public String getpRealName() {
        return pRealName;
    }

    public String getpS2SUrl() {
        return pS2SUrl;
    }
}
