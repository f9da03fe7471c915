/*
 * Holds a school location: province, city and school, each as an id and a name, plus a dormitory
 * place string. The ids are Integer objects, which BaseBean writes with writeValue and reads with
 * readValue. An unset id therefore stays null through a parcel round trip instead of becoming 0.
 */
package com.dl.bckj.txd.bean;

public class ApiSchoolInfo extends BaseBean {

    /// <summary>
    /// 省ID
    /// </summary>
    private Integer provinceId;
    /// <summary>
    /// 省名称
    /// </summary>
    private String provinceName;
    /// <summary>
    /// 市ID
    /// </summary>
    private Integer cityId;
    /// <summary>
    /// 市名称
    /// </summary>
    private String cityName;
    /// <summary>
    /// 学校id
    /// </summary>
    private Integer schoolId;
    /// <summary>
    /// 学校名称
    /// </summary>
    private String schoolName;
    /// <summary>
    /// 宿舍位置
    /// </summary>
    private String dormPlace;
    /**
     * Returns null when the id was never set, and unboxing that into an int at the call site
     * throws a NullPointerException.
     */
    public Integer getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDormPlace() {
        return dormPlace;
    }


    public Integer getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public Integer getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDormPlace(String dormPlace) {
        this.dormPlace = dormPlace;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setSchoolId(Integer schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
