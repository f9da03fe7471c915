/*
 * Holds one user's states for six further checks (face, more contacts, commerce, parent company,
 * fund uses and phone), plus a quota and the user id. The quota here is a primitive double, unlike
 * the Double quota in ApiUserInfo. It is therefore written with writeDouble and reads back as 0.0,
 * never null, when it was never set. BaseBean parcels fields in name order: commerceAuthState,
 * faceAuthState, fundUsesAuthState, id, moreContactAuthState, parentCompanyAuthState,
 * phoneAuthState, quota, userId.
 */
package com.dl.bckj.txd.bean;

public class ApiUserMoreBasicAuthInfo extends BaseBean {

    /// <summary>
    ///人脸授权状态
    /// </summary>
    private int faceAuthState;
    /// <summary>
    /// 更多联系人
    /// </summary>
    private int moreContactAuthState;
    /// <summary>
    /// 商业认证
    /// </summary>
    private int commerceAuthState;
    /// <summary>
    /// 高级人脉
    /// </summary>
    private int parentCompanyAuthState;
    /// <summary>
    /// 资金用途
    /// </summary>
    private int fundUsesAuthState;
    /// <summary>
    /// 手机详单
    /// </summary>
    private int phoneAuthState;
    /// <summary>
    /// 额度
    /// </summary>

    private double quota;
    /// <summary>
    /// 用户id
    /// </summary>
    private String userId;

    /**
     * Each state getter returns 0 until its setter runs.
     */
    public int getCommerceAuthState() {
        return commerceAuthState;
    }

    public int getFaceAuthState() {
        return faceAuthState;
    }

    public int getFundUsesAuthState() {
        return fundUsesAuthState;
    }

    public int getMoreContactAuthState() {
        return moreContactAuthState;
    }

    public int getParentCompanyAuthState() {
        return parentCompanyAuthState;
    }

    public int getPhoneAuthState() {
        return phoneAuthState;
    }

    /**
     * Returns 0.0 when no quota was set, which callers cannot tell apart from a real zero quota.
     */
    public double getQuota() {
        return quota;
    }

    public String getUserId() {
        return userId;
    }

    public void setCommerceAuthState(int commerceAuthState) {
        this.commerceAuthState = commerceAuthState;
    }

    public void setFaceAuthState(int faceAuthState) {
        this.faceAuthState = faceAuthState;
    }

    public void setFundUsesAuthState(int fundUsesAuthState) {
        this.fundUsesAuthState = fundUsesAuthState;
    }

    public void setMoreContactAuthState(int moreContactAuthState) {
        this.moreContactAuthState = moreContactAuthState;
    }

    public void setParentCompanyAuthState(int parentCompanyAuthState) {
        this.parentCompanyAuthState = parentCompanyAuthState;
    }

    public void setPhoneAuthState(int phoneAuthState) {
        this.phoneAuthState = phoneAuthState;
    }

    public void setQuota(double quota) {
        this.quota = quota;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
