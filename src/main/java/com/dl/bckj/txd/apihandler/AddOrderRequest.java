/*
 * Builds the POST request that creates an order at "/addOrder". The constructor copies its six
 * arguments into one CreateOrderParams object, which the request keeps. setRequestParams hands
 * that object to ApiRequest in place of whatever argument it receives. Response parsing is left to
 * ApiRequest.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.apihandler.params.ApiParams;
import com.dl.bckj.txd.apihandler.params.CreateOrderParams;
import com.dl.bckj.txd.error.ApiRequest;

public class AddOrderRequest extends ApiRequest<String> {
    private static final String TAG = AddOrderRequest.class.getName();
    /**
     * Filled only by the constructor, which stores null arguments as given with no checks.
     */
    private CreateOrderParams params = new CreateOrderParams();

    public AddOrderRequest(String userId, Integer productId, Integer productType, Integer periods, Integer repayType, Double principal) {
        params.setUserId(userId);
        params.setProductId(productId);
        params.setProductType(productType);
        params.setPeriods(periods);
        params.setRepayType(repayType);
        params.setPrincipal(principal);
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    protected void setRequestParams(ApiParams apiParams) {
        super.setRequestParams(params);
    }

    @Override
    public String getUrlPath() {
        return "/addOrder";
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
