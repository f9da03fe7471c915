/*
 * Carries a user's school location: province, city and school ids, a dorm address and the user's
 * id. The three place ids are primitive ints, so an id never set reads as 0, while the String
 * fields read as null.
 */
package com.dl.bckj.txd.apihandler.params;

public class AddSchoolParams extends ApiParams {

    /*
        cityId  学校所在城市id
        dormPlace   宿舍地址
        provinceId  学校所在省id
        schoolId    学校id
        userId  用户id
     */

    private int cityId;
    private String dormPlace;
    private int provinceId;
    private int schoolId;
    /**
     * The only id here held as a String; the place ids above are ints.
     */
    private String userId;

    public int getCityId() {
        return cityId;
    }

    public String getDormPlace() {
        return dormPlace;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public String getUserId() {
        return userId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setDormPlace(String dormPlace) {
        this.dormPlace = dormPlace;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
