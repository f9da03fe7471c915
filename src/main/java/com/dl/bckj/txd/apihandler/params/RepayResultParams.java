/*
 * Carries a repayment result for one order: the order id, the user id, a merchant bill number and
 * a list of RepayCheckInfo entries.
 */
package com.dl.bckj.txd.apihandler.params;

import java.util.List;

public class RepayResultParams extends ApiParams {
    private String orderId;
    private List<RepayCheckInfo> repayList;
    private String userId;
    private String pMerBillNo;

    public String getOrderId() {
        return orderId;
    }

    public List<RepayCheckInfo> getRepayList() {
        return repayList;
    }

    public String getUserId() {
        return userId;
    }

    public String getpMerBillNo() {
        return pMerBillNo;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getRepayList; a null list stays null.
     */
    public void setRepayList(List<RepayCheckInfo> repayList) {
        this.repayList = repayList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setpMerBillNo(String pMerBillNo) {
        this.pMerBillNo = pMerBillNo;
    }
}
