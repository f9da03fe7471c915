/*
 * Carries the values for creating an order: periods, principal, product id and type, repay type
 * and the user's id. The numbers are boxed types, so an unset one is null rather than 0. Unboxing
 * a null one into a primitive would throw a NullPointerException.
 */
package com.dl.bckj.txd.apihandler.params;

public class CreateOrderParams extends ApiParams {

    private Integer periods;
    /**
     * The principal is a Double, so amounts carry binary floating-point rounding.
     */
    private Double principal;
    private Integer productId;
    private Integer productType;
    private Integer repayType;
    private String userId;

    public Integer getPeriods() {
        return periods;
    }

    public Double getPrincipal() {
        return principal;
    }

    public Integer getProductId() {
        return productId;
    }

    public Integer getProductType() {
        return productType;
    }

    public Integer getRepayType() {
        return repayType;
    }

    public String getUserId() {
        return userId;
    }

    public void setPeriods(Integer periods) {
        this.periods = periods;
    }

    public void setPrincipal(Double principal) {
        this.principal = principal;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public void setProductType(Integer productType) {
        this.productType = productType;
    }

    public void setRepayType(Integer repayType) {
        this.repayType = repayType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
