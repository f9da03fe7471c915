/*
 * Holds a chosen province id and city id with a display String. The ids are primitive ints, so
 * they read 0 until set, and selectString is not built from them here.
 */
package com.dl.bckj.txd.bean;

public class SelectedProvinceAndCity extends BaseBean {

	private int cityId;
	private int provinceId;
	private String selectString;

	public int getCityId() {
		return cityId;
	}

	public int getProvinceId() {
		return provinceId;
	}

	public String getSelectString() {
		return selectString;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public void setSelectString(String selectString) {
		this.selectString = selectString;
	}

}
