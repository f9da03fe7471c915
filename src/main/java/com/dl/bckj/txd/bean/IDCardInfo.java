/*
 * Holds identity card details for a user: id number, name, birthday, gender, folk, birth address,
 * address and age. Every field is a String, birthday and age included, so no date or number
 * parsing happens here. BaseBean parcels the nine strings and the inherited id in name order:
 * address, age, birthAddress, birthday, folk, gender, id, idNumber, name, userId. "id" comes
 * before "idNumber" because a shorter prefix sorts first.
 */
package com.dl.bckj.txd.bean;

public class IDCardInfo extends BaseBean{

    private String userId;
    /// <summary>
    /// 身份证号
    /// </summary>
    private String idNumber;
    /// <summary>
    /// 姓名
    /// </summary>
    private String name;
    /// <summary>
    /// 生日
    /// </summary>
    private String birthday;
    /// <summary>
    /// 性别
    /// </summary>
    private String gender;
    /// <summary>
    ///民族
    /// </summary>
    private String folk;
    /// <summary>
    /// 出生地址
    /// </summary>
    private String birthAddress;
    /// <summary>
    /// 地址
    /// </summary>
    private String address;
    /// <summary>
    /// 年龄
    /// </summary>
    private String age;

    public String getAddress() {
        return address;
    }

    public String getAge() {
        return age;
    }

    public String getBirthAddress() {
        return birthAddress;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getFolk() {
        return folk;
    }

    public String getGender() {
        return gender;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setBirthAddress(String birthAddress) {
        this.birthAddress = birthAddress;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setFolk(String folk) {
        this.folk = folk;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
