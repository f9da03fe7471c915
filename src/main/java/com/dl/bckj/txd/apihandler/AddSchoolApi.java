/*
 * Records a user's province, city, school and dorm place with a POST to /apiAddSchool, and parses
 * the reply's apiUserBasicAuthInfo entry into an ApiUserBasicAuthInfo. The values go into an
 * AddSchoolParams in the constructor. setRequestParams forwards that object to the base request,
 * and parseResponse delegates to parseBasicAuthInfo.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.apihandler.params.AddSchoolParams;
import com.dl.bckj.txd.apihandler.params.ApiParams;
import com.dl.bckj.txd.bean.ApiUserBasicAuthInfo;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.Map;

public class AddSchoolApi extends ApiRequest<ApiUserBasicAuthInfo> {

    private static final String TAG = AddSchoolApi.class.getName();

    private AddSchoolParams params;

    /**
     * provinceId, cityId and schoolId are plain ints with no range check here, so any value,
     * including 0 or a negative, is passed through as given.
     */
    public AddSchoolApi(String userId, int provinceId, int cityId,
                        int schoolId, String dormPlace) {
        params = new AddSchoolParams();
        params.setUserId(userId);
        params.setCityId(cityId);
        params.setDormPlace(dormPlace);

        params.setProvinceId(provinceId);
        params.setSchoolId(schoolId);
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    /**
     * Converts the map entry to the bean by serializing and re-reading it. It yields null when the
     * entry is missing or when an exception is caught and printed.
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
    protected void setRequestParams(ApiParams apiParams) {
        // Replaces the apiParams argument with the AddSchoolParams built in the constructor.
        super.setRequestParams(this.params);
    }

    @Override
    protected ApiUserBasicAuthInfo parseResponse(Map response) throws ApiException {
        return parseBasicAuthInfo(response);
    }

    @Override
    public String getUrlPath() {
        return "/apiAddSchool";
    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
