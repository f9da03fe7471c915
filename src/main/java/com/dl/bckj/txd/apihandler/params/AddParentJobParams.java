/*
 * Carries the workplace details of a user's father and mother, a company name and a company type
 * for each, plus the user's id. Every field is a String that the setters store and the getters
 * return unchanged, so unset fields stay null.
 */
package com.dl.bckj.txd.apihandler.params;

public class AddParentJobParams extends ApiParams {

    /*
        爸爸单位名称
        爸爸单位性质
        妈妈单位名称
        妈妈单位性质
        用户id
     */

    private String fatherCompanyName;
    /**
     * The company type is a String too, so whatever value the caller sets is passed on without a
     * check.
     */
    private String fatherCompanyType;
    private String motherCompanyName;
    private String motherCompanyType;
    private String userId;

    public String getFatherCompanyName() {
        return fatherCompanyName;
    }

    public String getFatherCompanyType() {
        return fatherCompanyType;
    }

    public String getMotherCompanyName() {
        return motherCompanyName;
    }

    public String getMotherCompanyType() {
        return motherCompanyType;
    }

    public String getUserId() {
        return userId;
    }

    public void setFatherCompanyName(String fatherCompanyName) {
        this.fatherCompanyName = fatherCompanyName;
    }

    public void setFatherCompanyType(String fatherCompanyType) {
        this.fatherCompanyType = fatherCompanyType;
    }

    public void setMotherCompanyName(String motherCompanyName) {
        this.motherCompanyName = motherCompanyName;
    }

    public void setMotherCompanyType(String motherCompanyType) {
        this.motherCompanyType = motherCompanyType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
