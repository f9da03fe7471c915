/*
 * Holds a single company type string, which BaseBean parcels along with the inherited id.
 */
package com.dl.bckj.txd.bean;

public class ApiCompanyType extends BaseBean {

    private String companyType;

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }
}
