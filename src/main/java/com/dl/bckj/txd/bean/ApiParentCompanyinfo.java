/*
 * Holds the names and types of two related companies, labelled father and mother, as four plain
 * strings that no setter checks. BaseBean parcels them with the inherited id in name order:
 * fatherCompanyName, fatherCompanyType, id, motherCompanyName, motherCompanyType.
 */
package com.dl.bckj.txd.bean;

public class ApiParentCompanyinfo extends BaseBean {

    private String fatherCompanyName;
    private String fatherCompanyType;
    private String motherCompanyName;
    private String motherCompanyType;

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
}
