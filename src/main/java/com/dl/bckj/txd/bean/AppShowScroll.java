/*
 * Describes one scrolling display item: a picture address, a target address, and the product id
 * and product type it points to. The id is a primitive long and the type an int. Both default to 0
 * and are parcelled with writeLong and writeInt.
 */
package com.dl.bckj.txd.bean;

public class AppShowScroll extends BaseBean {
    //图片地址
    private String pictureUrl;
    //跳转地址
    private String appshowUrl;
    //产品ID
    private long productId;
    // 产品类型
    private int productType;

    public String getAppshowUrl() {
        return appshowUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public long getProductId() {
        return productId;
    }

    public int getProductType() {
        return productType;
    }

    public void setAppshowUrl(String appshowUrl) {
        this.appshowUrl = appshowUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }
}
