/*
 * Models one province with its id, name, area id, an isEffective flag and its list of Cities,
 * giving the province level above a list of cities.
 */
package com.dl.bckj.txd.bean;

import java.util.List;

public class Province extends BaseBean {
    private String provinceId;
    /**
     * isEffective is a primitive int, so it reads 0 when never set, while the String ids read
     * null.
     */
    private int isEffective;
    private String provinceName;
    private String areaId;
    /**
     * The city list is stored and returned by reference, with no copy made.
     */
    private List<Cities> city;

    public String getAreaId() {
        return areaId;
    }

    public List<Cities> getCity() {
        return city;
    }

    public int getIsEffective() {
        return isEffective;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setCity(List<Cities> city) {
        this.city = city;
    }

    public void setIsEffective(int isEffective) {
        this.isEffective = isEffective;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
