/*
 * Holds four identity and contact strings for a user, and BaseBean parcels each one as a string.
 * BaseBean sorts fields by exact, case-sensitive name, so the parcel order is id, pEmail,
 * pIdentNo, pMobileNo, pRealName.
 */
package com.dl.bckj.txd.bean;

public class ApiIPSUserInfo extends BaseBean {
    private String pEmail;
    private String pIdentNo;
    private String pMobileNo;
    private String pRealName;

    public String getpEmail() {
        return pEmail;
    }

    public String getpIdentNo() {
        return pIdentNo;
    }

    public String getpMobileNo() {
        return pMobileNo;
    }

    public String getpRealName() {
        return pRealName;
    }

    public void setpEmail(String pEmail) {
        this.pEmail = pEmail;
    }

    public void setpIdentNo(String pIdentNo) {
        this.pIdentNo = pIdentNo;
    }

    public void setpMobileNo(String pMobileNo) {
        this.pMobileNo = pMobileNo;
    }

    public void setpRealName(String pRealName) {
        this.pRealName = pRealName;
    }
}
