/*
 * Carries one repayment request: order id, repay id, user id and two coupon fields. Unlike
 * RepayCheckInfo, it also holds isClipCoupon and the ids of the order and the user.
 */
package com.dl.bckj.txd.apihandler.params;

public class RepayPeriodParams extends ApiParams {

    private Integer clipCouponId;
    /**
     * An Integer rather than a boolean, so it can be null or any number; no value is checked here.
     */
    private Integer isClipCoupon;
    private String orderId;
    private String repayId;
    private String userId;

    public Integer getClipCouponId() {
        return clipCouponId;
    }

    public Integer getIsClipCoupon() {
        return isClipCoupon;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getRepayId() {
        return repayId;
    }

    public String getUserId() {
        return userId;
    }

    public void setClipCouponId(Integer clipCouponId) {
        this.clipCouponId = clipCouponId;
    }

    public void setIsClipCoupon(Integer isClipCoupon) {
        this.isClipCoupon = isClipCoupon;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRepayId(String repayId) {
        this.repayId = repayId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
