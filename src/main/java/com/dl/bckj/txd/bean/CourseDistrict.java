/*
 * Stores a district's name and id. The id is a boxed Integer, so it reads null until setDistrictId
 * is called and may also be set to null.
 */
package com.dl.bckj.txd.bean;

public class CourseDistrict extends BaseBean {

    private String districtName;
    private Integer districtId;



    public Integer getDistrictId() {
        return districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictId(Integer districtId) {
        this.districtId = districtId;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
}
