/*
 * One entry in the repay list of RepayResultParams: a repay id String and a coupon id Integer that
 * stays null when unset.
 */
package com.dl.bckj.txd.apihandler.params;

public class RepayCheckInfo extends ApiParams {

    private Integer clipCouponId;
    private String repayId;

    public Integer getClipCouponId() {
        return clipCouponId;
    }

    public String getRepayId() {
        return repayId;
    }

    public void setClipCouponId(Integer clipCouponId) {
        this.clipCouponId = clipCouponId;
    }

    public void setRepayId(String repayId) {
        this.repayId = repayId;
    }
}
