/*
 * Sends the employer type and name for a user's father and mother as a POST to
 * /apiAddUserContactInfo, and reads back an ApiUserMoreBasicAuthInfo. The constructor fills an
 * AddParentJobParams, and setRequestParams gives that object to the base request regardless of its
 * argument. parseResponse delegates to parseMoreBasicAuthInfo for the apiUserMoreBasicAuthInfo
 * entry.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.apihandler.params.AddParentJobParams;
import com.dl.bckj.txd.apihandler.params.ApiParams;
import com.dl.bckj.txd.bean.ApiUserMoreBasicAuthInfo;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.Map;

public class AddParentJobApi extends ApiRequest<ApiUserMoreBasicAuthInfo> {

    private static final String TAG = AddParentJobApi.class.getName();

    private AddParentJobParams params;

    /**
     * The two type strings come before the two name strings, each pair ordered father then mother.
     * All are Strings, so the compiler does not catch a misplaced argument.
     */
    public AddParentJobApi(String userId, String fatherCompanyType, String motherCompanyType,
                           String fatherCompanyName, String motherCompanyName) {
        params = new AddParentJobParams();
        params.setFatherCompanyName(fatherCompanyName);
        params.setFatherCompanyType(fatherCompanyType);
        params.setMotherCompanyName(motherCompanyName);
        params.setMotherCompanyType(motherCompanyType);
        params.setUserId(userId);
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    /**
     * Binds the reply's apiUserMoreBasicAuthInfo value by writing it to JSON and reading it back.
     * Returns null when the entry is absent, or when a Jackson or IO exception is caught and
     * printed.
     */
    public ApiUserMoreBasicAuthInfo parseMoreBasicAuthInfo(Map<String, Object> response) {
        ApiUserMoreBasicAuthInfo moreBasicAuthInfo = null;
        try {
            String json = objectMapper.writeValueAsString(response.get("apiUserMoreBasicAuthInfo"));
            moreBasicAuthInfo = objectMapper.readValue(json, ApiUserMoreBasicAuthInfo.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return moreBasicAuthInfo;
    }

    @Override
    protected void setRequestParams(ApiParams apiParams) {
        // Always sends the AddParentJobParams from the constructor, never the apiParams argument.
        super.setRequestParams(this.params);
    }

    @Override
    public ApiUserMoreBasicAuthInfo parseResponse(Map response) throws ApiException {
        return parseMoreBasicAuthInfo(response);
    }

    @Override
    public String getUrlPath() {
        return "/apiAddUserContactInfo";
    }

    @Override
    protected String getTag() {
        return TAG;
    }

}
