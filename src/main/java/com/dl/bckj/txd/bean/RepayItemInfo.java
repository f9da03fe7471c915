/*
 * Represents one repayment period of an order: the period amount, interest and late fee, coupon
 * use, due and paid dates, state codes, and the ids that tie it to an order and a user. It also
 * carries two booleans, check and showRealMoney, and a primitive couponRealMoney, which start as
 * false, false and 0.0. No field is computed from another inside the class.
 */
package com.dl.bckj.txd.bean;

public class RepayItemInfo extends BaseBean {

	/**
	 * Primitive booleans default to false, so a new item starts unchecked and with showRealMoney
	 * off.
	 */
	private boolean check; // 是否选择
	/**
	 * clipCouponId is a primitive int, so an id of 0 looks the same as no id ever set.
	 * isClipCoupon is boxed and can be null instead.
	 */
	private int clipCouponId; // 借款券id
	private Double clipCouponMoney; // 使用借款券数量
	/**
	 * couponRealMoney is a primitive double kept apart from the boxed clipCouponMoney. The class
	 * does not relate the two, so any link between them rests on the code that sets them.
	 */
	private double couponRealMoney; // 借款券实际金额
	private boolean showRealMoney; // 是否显示实际金额
	private String lastRepayTime; // 期限
	private Double interestMoney; // 利息
	private Integer isClipCoupon; // 是否使用借款券
	private Integer latefeeDate; // 逾期日期
	private Double latefeeMoney;// 逾期费用
	private Double periodRepay; // 期均还款
	private String repayId; // 还款id
	private String orderId; // 订单id
	private String remark; // 备注
	/**
	 * repayState and preactRepayState are separate codes whose values this class does not define,
	 * and either may be null.
	 */
	private Integer repayState; // 还款状态
	private Integer preactRepayState; // 提前还款状态
	private String repayTime; // 还款日期
	private Integer nowPeriod;// 当前期数
	private String userId;// 用户id

	public boolean isCheck() {
		return check;
	}

	public boolean isShowRealMoney() {
		return showRealMoney;
	}

	public int getClipCouponId() {
		return clipCouponId;
	}

	public Double getClipCouponMoney() {
		return clipCouponMoney;
	}

	public double getCouponRealMoney() {
		return couponRealMoney;
	}

	public Double getInterestMoney() {
		return interestMoney;
	}

	public Integer getIsClipCoupon() {
		return isClipCoupon;
	}

	public String getLastRepayTime() {
		return lastRepayTime;
	}

	public Integer getLatefeeDate() {
		return latefeeDate;
	}

	public Double getLatefeeMoney() {
		return latefeeMoney;
	}

	public Integer getNowPeriod() {
		return nowPeriod;
	}

	public String getOrderId() {
		return orderId;
	}

	public Double getPeriodRepay() {
		return periodRepay;
	}

	public Integer getPreactRepayState() {
		return preactRepayState;
	}

	public String getRemark() {
		return remark;
	}

	public String getRepayId() {
		return repayId;
	}

	public Integer getRepayState() {
		return repayState;
	}

	public String getRepayTime() {
		return repayTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public void setClipCouponId(int clipCouponId) {
		this.clipCouponId = clipCouponId;
	}

	public void setClipCouponMoney(Double clipCouponMoney) {
		this.clipCouponMoney = clipCouponMoney;
	}

	public void setCouponRealMoney(double couponRealMoney) {
		this.couponRealMoney = couponRealMoney;
	}

	public void setInterestMoney(Double interestMoney) {
		this.interestMoney = interestMoney;
	}

	public void setIsClipCoupon(Integer isClipCoupon) {
		this.isClipCoupon = isClipCoupon;
	}

	public void setLastRepayTime(String lastRepayTime) {
		this.lastRepayTime = lastRepayTime;
	}

	public void setLatefeeDate(Integer latefeeDate) {
		this.latefeeDate = latefeeDate;
	}

	public void setLatefeeMoney(Double latefeeMoney) {
		this.latefeeMoney = latefeeMoney;
	}

	public void setNowPeriod(Integer nowPeriod) {
		this.nowPeriod = nowPeriod;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPeriodRepay(Double periodRepay) {
		this.periodRepay = periodRepay;
	}

	public void setPreactRepayState(Integer preactRepayState) {
		this.preactRepayState = preactRepayState;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRepayId(String repayId) {
		this.repayId = repayId;
	}

	public void setRepayState(Integer repayState) {
		this.repayState = repayState;
	}

	public void setRepayTime(String repayTime) {
		this.repayTime = repayTime;
	}

	public void setShowRealMoney(boolean showRealMoney) {
		this.showRealMoney = showRealMoney;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
