/*
 * Holds the city picked as the local city on the search page, as an int id and a name with plain
 * accessors.
 */
package com.dl.bckj.txd.bean;

/**
 * 该类是搜索页面的 当地城市 点击选中的城市
 */
public class HomeCityBean extends BaseBean {

    private int cityId;//城市的ID
    private String cityName;//城市的名字


    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
