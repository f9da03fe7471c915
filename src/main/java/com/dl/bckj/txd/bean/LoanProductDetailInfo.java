/*
 * Holds a loan product's details on top of the fields it inherits from LoanProductBaseInfo. These
 * are three LoanRule objects for the day, month and quarter terms, an amount range with its step,
 * and a repayment mode code. It has no logic, and every field starts as null.
 */
package com.dl.bckj.txd.bean;

public class LoanProductDetailInfo extends LoanProductBaseInfo {

	/**
	 * The three LoanRule fields are independent of each other, and any of them may be null, so
	 * check before reading its rate or period limits.
	 */
	private LoanRule productDayInfo;// 日租信息
	private LoanRule productMonthInfo;// 月租信息
	private LoanRule productQuarterInfo;// 季租信息
	private Double minMoney;// 最低金额
	private Double maxMoney;// 最高金额
	private Double appMoneyUnit;// 金额递增单位
	private Integer repayType;// 还款方式

	public Double getAppMoneyUnit() {
		return appMoneyUnit;
	}

	public Double getMaxMoney() {
		return maxMoney;
	}

	public Double getMinMoney() {
		return minMoney;
	}

	public LoanRule getProductDayInfo() {
		return productDayInfo;
	}

	public LoanRule getProductMonthInfo() {
		return productMonthInfo;
	}

	public LoanRule getProductQuarterInfo() {
		return productQuarterInfo;
	}

	public Integer getRepayType() {
		return repayType;
	}

	public void setAppMoneyUnit(Double appMoneyUnit) {
		this.appMoneyUnit = appMoneyUnit;
	}

	public void setMaxMoney(Double maxMoney) {
		this.maxMoney = maxMoney;
	}

	public void setMinMoney(Double minMoney) {
		this.minMoney = minMoney;
	}

	public void setProductDayInfo(LoanRule productDayInfo) {
		this.productDayInfo = productDayInfo;
	}

	public void setProductMonthInfo(LoanRule productMonthInfo) {
		this.productMonthInfo = productMonthInfo;
	}

	public void setProductQuarterInfo(LoanRule productQuarterInfo) {
		this.productQuarterInfo = productQuarterInfo;
	}

	public void setRepayType(Integer repayType) {
		this.repayType = repayType;
	}
}
