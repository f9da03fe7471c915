/*
 * Records one submitted application and its audit outcome as plain fields with getters and setters
 * and no logic. The ids, product data and repayment figures are only stored and are never checked
 * or computed here, so a value such as totalRepay is not derived from periodRepay and auditPeriod
 * and must arrive already consistent. Unset ints and doubles read 0, and unset strings read null.
 */
package com.dl.bckj.txd.bean;

/**
 * 申请表实体
 */


public class ApplicationForm extends BaseBean {


    /**
     * The form and order ids are strings while productId is an int, so they cannot be compared
     * with one another directly.
     */
    private String applicationFormId;
    private String productName;
    private String orderId;
    private String userId;
    private int productType;
    private int productId;
    /**
     * repayType, productType and productId share their names with the intent extras that
     * ApplicationFormActivity copies into ApplicationFormFragment; there a missing extra becomes
     * -1, whereas here an unset value reads 0.
     */
    private int repayType;
    /**
     * A plain int that defaults to 0, so a form whose result was never set cannot be told apart
     * from one explicitly set to 0.
     */
    private int auditResult;
    private double auditMoney;
    private int auditPeriod;
    private double periodRepay;
    private double interest;
    private double totalRepay;
    /**
     * Times are kept as strings in whatever format the source supplied; nothing here parses them.
     */
    private String firstRepayTime;
    private String auditReason;
    private String updateTime;



    public String getApplicationFormId() {
        return applicationFormId;
    }

    public double getAuditMoney() {
        return auditMoney;
    }

    public int getAuditPeriod() {
        return auditPeriod;
    }

    public String getAuditReason() {
        return auditReason;
    }

    public int getAuditResult() {
        return auditResult;
    }

    public String getFirstRepayTime() {
        return firstRepayTime;
    }

    public double getInterest() {
        return interest;
    }

    public String getOrderId() {
        return orderId;
    }

    public double getPeriodRepay() {
        return periodRepay;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getProductType() {
        return productType;
    }

    public int getRepayType() {
        return repayType;
    }

    public double getTotalRepay() {
        return totalRepay;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setApplicationFormId(String applicationFormId) {
        this.applicationFormId = applicationFormId;
    }

    public void setAuditMoney(double auditMoney) {
        this.auditMoney = auditMoney;
    }

    public void setAuditPeriod(int auditPeriod) {
        this.auditPeriod = auditPeriod;
    }

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
    }

    public void setAuditResult(int auditResult) {
        this.auditResult = auditResult;
    }

    public void setFirstRepayTime(String firstRepayTime) {
        this.firstRepayTime = firstRepayTime;
    }

    public void setInterest(double interest) {
        this.interest = interest;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPeriodRepay(double periodRepay) {
        this.periodRepay = periodRepay;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setRepayType(int repayType) {
        this.repayType = repayType;
    }

    public void setTotalRepay(double totalRepay) {
        this.totalRepay = totalRepay;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
