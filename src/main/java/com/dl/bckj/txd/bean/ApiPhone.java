/*
 * Holds a phone number and a service code. The fields are package-private, but BaseBean still
 * parcels them because it forces reflective access to every declared field.
 */
package com.dl.bckj.txd.bean;

public class ApiPhone extends BaseBean {
    String phone;
    String serviceCode;

    public String getPhone() {
        return phone;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }
}
