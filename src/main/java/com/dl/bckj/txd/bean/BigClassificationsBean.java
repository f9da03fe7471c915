/*
 * Describes one top-level course category: its id, its name and the list of
 * SmallClassificationsBean entries under it. It only stores what it is given, and nothing keeps
 * each child's bigClassificationsId equal to this id.
 */
package com.dl.bckj.txd.bean;

import java.util.List;

/**
 * 大分类的实体Bean
 */
public class BigClassificationsBean extends BaseBean {


    private int bigClassificationsId;
    private String bigClassificationsName;
    /**
     * Null until set; the getter returns the stored list itself, not a copy.
     */
    private List<SmallClassificationsBean> apiSmallClassificationsList;

    public List<SmallClassificationsBean> getApiSmallClassificationsList() {
        return apiSmallClassificationsList;
    }

    public int getBigClassificationsId() {
        return bigClassificationsId;
    }

    public String getBigClassificationsName() {
        return bigClassificationsName;
    }

    public void setApiSmallClassificationsList(List<SmallClassificationsBean> apiSmallClassificationsList) {
        this.apiSmallClassificationsList = apiSmallClassificationsList;
    }

    public void setBigClassificationsId(int bigClassificationsId) {
        this.bigClassificationsId = bigClassificationsId;
    }

    public void setBigClassificationsName(String bigClassificationsName) {
        this.bigClassificationsName = bigClassificationsName;
    }
}
