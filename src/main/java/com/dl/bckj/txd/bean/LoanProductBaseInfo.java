/*
 * Holds a product's image, name and remark as three strings. BaseBean parcels them with the
 * inherited id in the order id, productImg, productName, remark.
 */
package com.dl.bckj.txd.bean;

public class LoanProductBaseInfo extends  BaseBean {

    private String productImg;

    private String productName;

    private String remark;

    public String getProductImg() {
        return productImg;
    }

    public String getProductName() {
        return productName;
    }

    public String getRemark() {
        return remark;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
