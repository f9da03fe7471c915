/*
 * Holds one record row: bill number, type, amount, date, state, bank name, bank account number and
 * memo. Every value is a String, so amount and date are kept as unparsed text and no conversion
 * happens here. BaseBean parcels them with the inherited id in case-sensitive name order: id,
 * pAmt, pBankName, pBillNo, pBkAccNo, pDate, pMemo, state, type.
 */
package com.dl.bckj.txd.bean;

public class ApiIpsRecord  extends BaseBean{

    /// <summary>
    /// 订单号
    /// </summary>
    private String pBillNo;
    /// <summary>
    /// 类型
    /// </summary>
    private String type;
    /// <summary>
    /// 金额
    /// </summary>
    private String pAmt;
    /// <summary>
    /// 时间
    /// </summary>
    private String pDate;
    /// <summary>
    /// 状态
    /// </summary>
    private String state;
    /// <summary>
    /// 银行名称
    /// </summary>
    private String pBankName;
    /// <summary>
    /// 银行卡号
    /// </summary>
    private String pBkAccNo;
    /// <summary>
    /// 备注
    /// </summary>
    private String pMemo;
    public String getState() {
        return state;
    }
    public String getType() {
        return type;
    }

    /**
     * Returns the amount as the raw text it was set with, without numeric parsing or validation. A
     * null or non-numeric value passes through unchanged.
     */
    public String getpAmt() {
        return pAmt;
    }

    public String getpBankName() {
        return pBankName;
    }

    public String getpBillNo() {
        return pBillNo;
    }

    public String getpBkAccNo() {
        return pBkAccNo;
    }

    public String getpDate() {
        return pDate;
    }

    public String getpMemo() {
        return pMemo;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setpAmt(String pAmt) {
        this.pAmt = pAmt;
    }

    public void setpBankName(String pBankName) {
        this.pBankName = pBankName;
    }

    public void setpBillNo(String pBillNo) {
        this.pBillNo = pBillNo;
    }

    public void setpBkAccNo(String pBkAccNo) {
        this.pBkAccNo = pBkAccNo;
    }

    public void setpDate(String pDate) {
        this.pDate = pDate;
    }

    public void setpMemo(String pMemo) {
        this.pMemo = pMemo;
    }
}
