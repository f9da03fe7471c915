/*
 * Describes a single loan order: the user and order ids, principal, interest, period count and
 * per-period amount, state and repayment mode codes, coupon use, and creation and update times.
 * Values are stored as given with nothing derived. For example, periodRepay is not computed here
 * from principal, interest and periods, so callers read whatever was set.
 */
package com.dl.bckj.txd.bean;

public class OrderItemInfo extends BaseBean {

	/**
	 * Times are kept as plain Strings, so nothing here parses them or handles time zones, and
	 * ordering by time needs them parsed first.
	 */
	private String createTime; // 创建时间
	private Double interest; // 利息
	/**
	 * The status-like fields are boxed Integer codes whose values this class does not define. An
	 * unset one reads as null, not 0, so unboxing it without a check throws NullPointerException.
	 */
	private Integer isClipCoupon; // 是否使用借款券
	private Double maxClipCoupon; // 最高用券数量
	private String orderId;
	private Integer orderState; // 订单状态
	private Double periodRepay; // 每期应还金额
	private Integer periods; // 期数
	private Double principal; // 本金
	private String remark; // 备注
	private Integer repayType; // 还款方式
	private String updateTime;// 更新时间
	private Double usedClipCoupon;// 使用的借款券
	private String userId;

	public String getCreateTime() {
		return createTime;
	}

	public Double getInterest() {
		return interest;
	}

	public Integer getIsClipCoupon() {
		return isClipCoupon;
	}

	public Double getMaxClipCoupon() {
		return maxClipCoupon;
	}

	public String getOrderId() {
		return orderId;
	}

	public Integer getOrderState() {
		return orderState;
	}

	public Double getPeriodRepay() {
		return periodRepay;
	}

	public Integer getPeriods() {
		return periods;
	}

	public Double getPrincipal() {
		return principal;
	}

	public String getRemark() {
		return remark;
	}

	public Integer getRepayType() {
		return repayType;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public Double getUsedClipCoupon() {
		return usedClipCoupon;
	}

	public String getUserId() {
		return userId;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setInterest(Double interest) {
		this.interest = interest;
	}

	public void setIsClipCoupon(Integer isClipCoupon) {
		this.isClipCoupon = isClipCoupon;
	}

	public void setMaxClipCoupon(Double maxClipCoupon) {
		this.maxClipCoupon = maxClipCoupon;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderState(Integer orderState) {
		this.orderState = orderState;
	}

	public void setPeriodRepay(Double periodRepay) {
		this.periodRepay = periodRepay;
	}

	public void setPeriods(Integer periods) {
		this.periods = periods;
	}

	public void setPrincipal(Double principal) {
		this.principal = principal;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRepayType(Integer repayType) {
		this.repayType = repayType;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setUsedClipCoupon(Double usedClipCoupon) {
		this.usedClipCoupon = usedClipCoupon;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
