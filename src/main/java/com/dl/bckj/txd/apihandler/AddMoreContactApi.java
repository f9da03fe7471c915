/*
 * Posts a user's two parent contacts and one teacher contact to /apiAddMoreContact and returns the
 * ApiUserMoreBasicAuthInfo found in the reply. The fields are gathered once into an
 * AddMoreContactParams in the constructor. setRequestParams substitutes that object for its
 * argument, and parseResponse extracts only the apiUserMoreBasicAuthInfo entry.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.apihandler.params.AddMoreContactParams;
import com.dl.bckj.txd.apihandler.params.ApiParams;
import com.dl.bckj.txd.bean.ApiUserMoreBasicAuthInfo;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.Map;

/**
 * 新增更多联系人
 */
public class AddMoreContactApi
        extends ApiRequest<ApiUserMoreBasicAuthInfo> {

    private static final String TAG
            = AddMoreContactApi.class.getName();

    /**
     * Assigned only by the constructor, so every send of this request object carries the same
     * values.
     */
    private AddMoreContactParams params;

    /**
     * Arguments are positional Strings alternating name then phone, so swapping two still
     * compiles.
     */
    public AddMoreContactApi(String userId, String parentName1,String parentPhone1,
                             String parentName2, String parentPhone2,
                             String teacherName,String teacherPhone) {
        // The setter order here has no effect because each setter writes its own field. The
        // pairing comes from argument position alone: parentName1 goes with parentPhone1 in
        // positions two and three.
        params = new AddMoreContactParams();
        params.setParentName1(parentName1);
        params.setParentName2(parentName2);
        params.setParentPhone1(parentPhone1);
        params.setParentPhone2(parentPhone2);
        params.setTeacherName(teacherName);
        params.setTeacherPhone(teacherPhone);
        params.setUserId(userId);
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    /**
     * Takes the apiUserMoreBasicAuthInfo entry, writes it to JSON and binds it to
     * ApiUserMoreBasicAuthInfo. An absent entry yields null. Parse, mapping or IO exceptions are
     * printed and also yield null, so callers of parseResponse receive null rather than an
     * exception.
     */
    public ApiUserMoreBasicAuthInfo
    parseMoreBasicAuthInfo(Map<String, Object> response) {
        ApiUserMoreBasicAuthInfo moreBasicAuthInfo = null;
        try {
            String json = objectMapper.writeValueAsString(response
                    .get("apiUserMoreBasicAuthInfo"));
            moreBasicAuthInfo = objectMapper.readValue(json,
                    ApiUserMoreBasicAuthInfo.class);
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
        // The passed apiParams is discarded; the constructor-built params are always used instead.
        super.setRequestParams(this.params);
    }

    @Override
    public ApiUserMoreBasicAuthInfo
    parseResponse(Map response) throws ApiException {
        return parseMoreBasicAuthInfo(response);
    }

    @Override
    public String getUrlPath() {
        return "/apiAddMoreContact";
    }

    @Override
    protected String getTag() {
        return TAG;
    }

}
