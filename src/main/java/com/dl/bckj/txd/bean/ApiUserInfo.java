/*
 * Holds a user's profile and account figures: id and names, a total quota and a used quota, a
 * verification state, head photo, identity number, a points total, and balance and lock values
 * kept as text. The declared type decides how BaseBean parcels each value. The Double quotas and
 * the Integer state go through writeValue, so null survives. The int points go through writeInt
 * and default to 0. The rest are strings.
 */
package com.dl.bckj.txd.bean;

public class ApiUserInfo extends BaseBean{

    private String  userId;
    private String realName;
    private String userName;
    /// <summary>
    /// 总额度
    /// </summary>
    private Double quota;
    /// <summary>
    /// 已用额度
    /// </summary>
    private Double useQuota;
    /// <summary>
    /// 实名认证状态
    /// </summary>
    private Integer verifyState;
    private String headPhoto;
    private String idNumber;
    private int totalAccumulatePoints;
    /// <summary>
    /// 可用余额
    /// </summary>
    private String pBalance;
    private String pLock;

    public String getHeadPhoto() {
        return headPhoto;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public Double getQuota() {
        return quota;
    }

    public String getRealName() {
        return realName;
    }

    public int getTotalAccumulatePoints() {
        return totalAccumulatePoints;
    }

    /**
     * Returns null when unset. The remaining quota, for example 5000.0 total minus 1200.0 used
     * giving 3800.0, is not computed here and needs both values non-null.
     */
    public Double getUseQuota() {
        return useQuota;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public Integer getVerifyState() {
        return verifyState;
    }

    /**
     * The balance is text, not a number, so any arithmetic on it needs parsing first.
     */
    public String getpBalance() {
        return pBalance;
    }

    public String getpLock() {
        return pLock;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setQuota(Double quota) {
        this.quota = quota;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setTotalAccumulatePoints(int totalAccumulatePoints) {
        this.totalAccumulatePoints = totalAccumulatePoints;
    }

    public void setUseQuota(Double useQuota) {
        this.useQuota = useQuota;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVerifyState(Integer verifyState) {
        this.verifyState = verifyState;
    }

    public void setpBalance(String pBalance) {
        this.pBalance = pBalance;
    }

    public void setpLock(String pLock) {
        this.pLock = pLock;
    }
}
