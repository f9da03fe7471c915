/*
 * Holds one user's states for the xueXin, identity number, bank card, school and contact checks,
 * plus the user id. The states are primitive ints, so a bean built without calling the setters
 * holds 0 for each. BaseBean parcels them with writeInt and readInt. What each number means is not
 * defined here.
 */
package com.dl.bckj.txd.bean;

public class ApiUserBasicAuthInfo extends BaseBean {

    /// <summary>
    /// 学信授权状态
    /// </summary>
    private int xueXinAuthState;
    /// <summary>
    /// 身份授权状态
    /// </summary>
    private int idNumberAuthState;
    /// <summary>
    /// 银行卡授权状态
    /// </summary>
    private int benkCardAuthState;
    /// <summary>
    /// 学校授权状态
    /// </summary>
    private int schoolAuthState;
    /// <summary>
    /// 联系人授权状态
    /// </summary>
    private int contactAuthState;
    /// <summary>
    /// 用户id
    /// </summary>
    private String userId;

    /**
     * Returns the bank card state. Like the other states, it is 0 unless a setter stored some
     * other value.
     */
    public int getBenkCardAuthState() {
        return benkCardAuthState;
    }

    public int getContactAuthState() {
        return contactAuthState;
    }

    public int getIdNumberAuthState() {
        return idNumberAuthState;
    }

    public int getSchoolAuthState() {
        return schoolAuthState;
    }

    public String getUserId() {
        return userId;
    }

    public int getXueXinAuthState() {
        return xueXinAuthState;
    }

    public void setBenkCardAuthState(int benkCardAuthState) {
        this.benkCardAuthState = benkCardAuthState;
    }

    public void setContactAuthState(int contactAuthState) {
        this.contactAuthState = contactAuthState;
    }

    public void setIdNumberAuthState(int idNumberAuthState) {
        this.idNumberAuthState = idNumberAuthState;
    }

    public void setSchoolAuthState(int schoolAuthState) {
        this.schoolAuthState = schoolAuthState;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setXueXinAuthState(int xueXinAuthState) {
        this.xueXinAuthState = xueXinAuthState;
    }
}
