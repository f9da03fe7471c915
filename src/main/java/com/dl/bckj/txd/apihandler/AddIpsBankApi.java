/*
 * Builds a POST to /apiAddUserCreateNewIps from a user id and a Bundle of strings, and maps the
 * reply's apiUserBasicAuthInfo entry onto an ApiUserBasicAuthInfo. The constructor copies thirteen
 * Bundle keys, read by exact name, into an IPSBankParams along with the user id. setRequestParams
 * later passes that object to the base request, and parseResponse forwards to parseBasicAuthInfo.
 */
package com.dl.bckj.txd.apihandler;

import android.os.Bundle;

import com.android.volley.Request;
import com.dl.bckj.txd.apihandler.params.ApiParams;
import com.dl.bckj.txd.apihandler.params.IPSBankParams;
import com.dl.bckj.txd.bean.ApiUserBasicAuthInfo;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.Map;

public class AddIpsBankApi extends ApiRequest<ApiUserBasicAuthInfo> {

    private static final String TAG = AddIpsBankApi.class.getName();
    private IPSBankParams params;

    /**
     * args must be non-null. A key absent from the Bundle makes getString return null, so that
     * field is left null rather than failing here. Key names are case-sensitive and must match
     * exactly, so pBkAccNo is read but pBKAccNo would not be.
     */
    public AddIpsBankApi(String userId, Bundle args) {
        params = new IPSBankParams();
        params.setUserId(userId);
        params.setPlatform(args.getString("platform"));
        params.setpRealName(args.getString("pRealName"));
        params.setpEmail(args.getString("pEmail"));
        params.setpSmDate(args.getString("pSmDate"));
        params.setpMobileNo(args.getString("pMobileNo"));
        params.setpMerBillNo(args.getString("pMerBillNo"));
        params.setpBankName(args.getString("pBankName"));
        params.setpBkAccName(args.getString("pBkAccName"));
        params.setpBkAccNo(args.getString("pBkAccNo"));
        params.setpIdentType(args.getString("pIdentType"));
        params.setpIdentNo(args.getString("pIdentNo"));
        params.setpIpsAcctNo(args.getString("pIpsAcctNo"));
        params.setpIpsAcctDate(args.getString("pIpsAcctDate"));
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    /**
     * Serializes the apiUserBasicAuthInfo value back to JSON and reads it as the bean. A missing
     * entry gives null. On any caught exception it prints the trace and returns null.
     */
    protected ApiUserBasicAuthInfo parseBasicAuthInfo(Map<String, Object> response) {
        ApiUserBasicAuthInfo basicAuthInfo = null;
        try {
            String json = objectMapper.writeValueAsString(response.get("apiUserBasicAuthInfo"));
            basicAuthInfo = objectMapper.readValue(json, ApiUserBasicAuthInfo.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return basicAuthInfo;
    }

    @Override
    protected void setRequestParams(ApiParams params) {
        // Ignores the params argument and always supplies the IPSBankParams assembled in the
        // constructor.
        super.setRequestParams(this.params);
    }


    @Override
    protected ApiUserBasicAuthInfo parseResponse(Map response) throws ApiException {
        return parseBasicAuthInfo(response);
    }

    @Override
    public String getUrlPath() {
        return "/apiAddUserCreateNewIps";
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
