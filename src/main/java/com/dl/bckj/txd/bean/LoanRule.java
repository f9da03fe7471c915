/*
 * Carries one rate rule: a date unit code, a rate, and a minimum and maximum period count. All are
 * boxed, so each stays null until set, and nothing here checks that the minimum does not exceed
 * the maximum.
 */
package com.dl.bckj.txd.bean;

public class LoanRule extends BaseBean {

	private Integer dateUnit; // 日期单位
	private Double interestDate;// 利率
	private Integer maxDate; // 最高期数
	private Integer minDate; // 最低期数

	public Integer getDateUnit() {
		return dateUnit;
	}

	public Double getInterestDate() {
		return interestDate;
	}

	public Integer getMaxDate() {
		return maxDate;
	}

	public Integer getMinDate() {
		return minDate;
	}

	public void setDateUnit(Integer dateUnit) {
		this.dateUnit = dateUnit;
	}

	public void setInterestDate(Double interestDate) {
		this.interestDate = interestDate;
	}

	public void setMaxDate(Integer maxDate) {
		this.maxDate = maxDate;
	}

	public void setMinDate(Integer minDate) {
		this.minDate = minDate;
	}

}
