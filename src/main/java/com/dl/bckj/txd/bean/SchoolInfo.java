/*
 * Records a school choice as numeric ids going down from province through city, district and
 * school to sub-school, plus the sub-school name. Each id is a boxed Integer, so an unchosen level
 * reads null rather than 0. Nothing checks that the ids belong to one another.
 */
package com.dl.bckj.txd.bean;

public class SchoolInfo extends BaseBean {

	private Integer cityId;
	private Integer districtId;
	private Integer provinceId;
	private Integer schoolId;
	private Integer subSchoolId;
	private String subSchoolName;

	public Integer getCityId() {
		return cityId;
	}

	public Integer getDistrictId() {
		return districtId;
	}

	public Integer getProvinceId() {
		return provinceId;
	}

	public Integer getSchoolId() {
		return schoolId;
	}

	public Integer getSubSchoolId() {
		return subSchoolId;
	}

	public String getSubSchoolName() {
		return subSchoolName;
	}

	public void setCityId(Integer cityId) {
		this.cityId = cityId;
	}

	public void setDistrictId(Integer districtId) {
		this.districtId = districtId;
	}

	public void setProvinceId(Integer provinceId) {
		this.provinceId = provinceId;
	}

	public void setSchoolId(Integer schoolId) {
		this.schoolId = schoolId;
	}

	public void setSubSchoolId(Integer subSchoolId) {
		this.subSchoolId = subSchoolId;
	}

	public void setSubSchoolName(String subSchoolName) {
		this.subSchoolName = subSchoolName;
	}
}
