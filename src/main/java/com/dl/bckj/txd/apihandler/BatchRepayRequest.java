/*
 * Sends a batch repayment for one order to "/batchRepay" and turns the reply's "ipsRepay" entry
 * into an IPSRepayInfo. The constructor fills a RepayResultParams with the user id, order id and
 * repayment list. setRequestParams passes that object up in place of its argument, and
 * parseResponse delegates to parseIPSRepayInfo.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.apihandler.params.ApiParams;
import com.dl.bckj.txd.apihandler.params.RepayCheckInfo;
import com.dl.bckj.txd.apihandler.params.RepayResultParams;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.dl.bckj.txd.ips.IPSRepayInfo;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class BatchRepayRequest extends ApiRequest {
    private static final String TAG = BatchRepayRequest.class.getName();
    private RepayResultParams params = new RepayResultParams();
    public BatchRepayRequest(String userId, String orderId, List<RepayCheckInfo> repayList) {
        params.setUserId(userId);
        params.setOrderId(orderId);
        params.setRepayList(repayList);
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @SuppressWarnings("unchecked")
    protected IPSRepayInfo parseIPSRepayInfo(Map<String, Object> response) {
        IPSRepayInfo ipsRepayInfo = null;
        try {
            String ipsRepayStr = objectMapper.writeValueAsString(response.get("ipsRepay"));
            ipsRepayInfo = objectMapper.readValue(ipsRepayStr, IPSRepayInfo.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ipsRepayInfo;
    }

    @Override
    protected void setRequestParams(ApiParams apiParams) {
        super.setRequestParams(params);
    }

    @Override
    protected Object parseResponse(Map response) throws ApiException {
        return parseIPSRepayInfo(response);
    }

    @Override
    public String getUrlPath() {
        return "/batchRepay";
    }

    @Override
    public String getTag() {
        return TAG;
    }

}
