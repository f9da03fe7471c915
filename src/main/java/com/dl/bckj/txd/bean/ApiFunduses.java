/*
 * Holds one use name string, which BaseBean parcels as a plain string next to the inherited id.
 */
package com.dl.bckj.txd.bean;

public class ApiFunduses extends BaseBean {

    private String useName;

    public String getUseName() {
        return useName;
    }

    public void setUseName(String useName) {
        this.useName = useName;
    }
}
