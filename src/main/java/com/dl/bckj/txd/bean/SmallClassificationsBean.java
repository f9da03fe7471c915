/*
 * Describes one second-level course category, stored as plain fields with accessors. Besides its
 * own id and name, it carries the id and name of its parent category, so a single item can be
 * shown or grouped without going back to a BigClassificationsBean.
 */
package com.dl.bckj.txd.bean;

/**
 * 小分类实体Bean
 */
public class SmallClassificationsBean extends BaseBean {


    private int smallClassificationsId;
    /**
     * Nothing here ties this value to a parent's list; it holds whatever the setter received, or 0
     * if the setter was never called.
     */
    private int bigClassificationsId;

    private String smallClassificationsName;
    private String bigClassificationsName;


    public int getBigClassificationsId() {
        return bigClassificationsId;
    }

    public String getBigClassificationsName() {
        return bigClassificationsName;
    }

    public int getSmallClassificationsId() {
        return smallClassificationsId;
    }

    public String getSmallClassificationsName() {
        return smallClassificationsName;
    }

    public void setBigClassificationsId(int bigClassificationsId) {
        this.bigClassificationsId = bigClassificationsId;
    }

    public void setBigClassificationsName(String bigClassificationsName) {
        this.bigClassificationsName = bigClassificationsName;
    }

    public void setSmallClassificationsId(int smallClassificationsId) {
        this.smallClassificationsId = smallClassificationsId;
    }

    public void setSmallClassificationsName(String smallClassificationsName) {
        this.smallClassificationsName = smallClassificationsName;
    }
}
