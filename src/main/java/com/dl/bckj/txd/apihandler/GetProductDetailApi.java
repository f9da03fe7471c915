/*
 * POSTs the product id under the key "id" to /getProductDetail and maps the "productDetail" entry
 * of the response onto a LoanProductDetailInfo. parseResponse passes the decoded response map to
 * parseProductDetail. That method writes the entry back to JSON and reads it as the bean,
 * returning null when the entry is absent or any parse step fails.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.bean.LoanProductDetailInfo;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class GetProductDetailApi extends ApiRequest {

    private static final String TAG = GetProductDetailApi.class.getName();
    /**
     * A boxed Integer, so a null id is sent as JSON null rather than 0.
     */
    private Integer productId;

    public GetProductDetailApi(Integer productId) {
        this.productId = productId;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    protected Object parseResponse(Map map) throws ApiException {
        return parseProductDetail(map);
    }

    protected LoanProductDetailInfo parseProductDetail(Map<String, Object> responseMap) {
        LoanProductDetailInfo loanProductDetailInfo = null;
        try {
            Object productDetail = responseMap.get("productDetail");
            // The round trip through a JSON string lets Jackson bind the generic map to the typed
            // fields of the bean.
            loanProductDetailInfo = objectMapper.readValue(
                    objectMapper.writeValueAsString(productDetail),
                    LoanProductDetailInfo.class);

        } catch (JsonParseException e) {
            // Failures are only printed, and the method then returns null.
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return loanProductDetailInfo;
    }

    @Override
    public String getUrlPath() {
        return "/getProductDetail";
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected String getBodyContent() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Sent under the key "id", not under the field name.
        map.put("id", productId);
        String jsonStr = null;
        try {
            jsonStr = objectMapper.writeValueAsString(map);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

}
