/*
 * Holds one photo string for a user, which BaseBean parcels as a plain string.
 */
package com.dl.bckj.txd.bean;

public class ApiUserImage extends BaseBean {

    private String photo;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
