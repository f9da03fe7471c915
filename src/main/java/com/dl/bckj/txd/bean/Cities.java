/*
 * Holds one city with its id, name, province id, zip code, an isEffective int and a list of its
 * districts. The ids here are strings, unlike the Integer ids in ApiSchoolInfo. BaseBean casts the
 * list to ArrayList before writeList, so it must be an ArrayList or null. It reads the list back
 * as an ArrayList of District beans.
 */
package com.dl.bckj.txd.bean;

import java.util.List;

public class Cities extends BaseBean {
	private String cityId;
	private String cityName;
	private String provinceId;
	private String zipCode;
	private int isEffective;
	private List<District> district;

	public String getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public List<District> getDistrict() {
		return district;
	}

	public int getIsEffective() {
		return isEffective;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setDistrict(List<District> district) {
		this.district = district;
	}

	public void setIsEffective(int isEffective) {
		this.isEffective = isEffective;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
}
