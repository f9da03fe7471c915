/*
 * Pairs an int image id with a credits name string. BaseBean parcels the id with writeInt, so an
 * unset id is 0, and the name as a plain string.
 */
package com.dl.bckj.txd.bean;

public class CreditsItemBean extends  BaseBean{
    /**
     * imagedrawId
     */
    private int imageId;
    /**
     * imagedrawName
     */
    private String creditsName;

    public int getImageId() {
        return imageId;
    }

    public String getCreditsName() {
        return creditsName;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setCreditsName(String creditsName) {
        this.creditsName = creditsName;
    }

}
