/*
 * Holds one district: its id, its name, the id of its city and an isEffective int. Cities keeps a
 * list of these, and BaseBean parcels that list through writeList, one element at a time.
 */
package com.dl.bckj.txd.bean;

public class District extends BaseBean {
	private String districtId;
	private String districtName;
	private String cityId;
	private int isEffective;

	public String getCityId() {
		return cityId;
	}

	public String getDistrictId() {
		return districtId;
	}

	public String getDistrictName() {
		return districtName;
	}

	public int getIsEffective() {
		return isEffective;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public void setIsEffective(int isEffective) {
		this.isEffective = isEffective;
	}
}
