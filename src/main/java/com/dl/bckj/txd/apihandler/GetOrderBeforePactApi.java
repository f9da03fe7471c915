package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.apihandler.params.ApiParams;
import com.dl.bckj.txd.apihandler.params.CreateOrderParams;
import com.dl.bckj.txd.bean.OrderPact;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;

import java.util.Map;

/**
 * Requests a preview of the loan agreement before an order exists, built from the product and loan
 * terms.
 */
public class GetOrderBeforePactApi extends ApiRequest {

    private static final String TAG = GetOrderBeforePactApi.class.getName();
    private CreateOrderParams params = new CreateOrderParams();

    /**
     * 请求借款协议合同预览
     *
     * @param userId
     * @param productType 产品类型
     * @param productId   产品id
     * @param principal   贷款金额
     * @param periods     贷款周期
     * @param repayType  还款方式
     */
    public GetOrderBeforePactApi(String userId, int productType, int productId, double principal, int periods, int repayType) {
        // All six values are stored in the params object that setRequestParams later hands to the base
        // class.
        params.setPeriods(periods);
        params.setUserId(userId);
        params.setPrincipal(principal);
        params.setProductId(productId);
        params.setProductType(productType);
        params.setRepayType(repayType);
    }



    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    protected Object parseResponse(Map map) throws ApiException {
        return parseOrderPact(map);
    }

    protected OrderPact parseOrderPact(Map<String, Object> responseMap) {
        OrderPact orderPact = new OrderPact();
        // The preview text is read from "responseString". If that key is missing, this throws
        // NullPointerException.
        orderPact.setData(responseMap.get("responseString").toString());

        return orderPact;
    }

    // Always hands this request's own params to the base class
    @Override
    protected void setRequestParams(ApiParams apiParams) {
        // The argument is ignored, so a caller cannot replace these params.
        super.setRequestParams(params);
    }

    @Override
    public String getUrlPath() {
        return "/getOrderBeforePact";
    }

    @Override
    protected String getTag() {
        return TAG;
    }


}
