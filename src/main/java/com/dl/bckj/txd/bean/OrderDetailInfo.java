/*
 * Joins one order's summary with its list of repayment items. The setter keeps the given list
 * reference and the getter returns that same list, so a change made through either is seen by
 * both.
 */
package com.dl.bckj.txd.bean;

import java.util.List;

public class OrderDetailInfo extends BaseBean {

	private OrderItemInfo orderInfo;
	private List<RepayItemInfo> repayInfoList;

	public OrderItemInfo getOrderInfo() {
		return orderInfo;
	}

	public List<RepayItemInfo> getRepayInfoList() {
		return repayInfoList;
	}

	public void setOrderInfo(OrderItemInfo orderInfo) {
		this.orderInfo = orderInfo;
	}

	public void setRepayInfoList(List<RepayItemInfo> repayInfoList) {
		this.repayInfoList = repayInfoList;
	}

}
