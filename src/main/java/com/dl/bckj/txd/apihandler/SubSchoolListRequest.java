/*
 * Posts to "/getAppSchool" with no per-request data and reads the reply's "subSchoolList" array
 * into a list of SchoolInfo. The class has no constructor arguments and does not override
 * getBodyContent, so whatever body ApiRequest provides is sent. Parsing failures are printed and
 * give null.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.dl.bckj.txd.bean.SchoolInfo;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SubSchoolListRequest extends ApiRequest {
    private static final String TAG = SubSchoolListRequest.class.getName();

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    protected Object parseResponse(Map response) throws ApiException {
        return this.parseSchoolList(response);
    }

    protected List<SchoolInfo> parseSchoolList(Map<String , Object> response){
        List<SchoolInfo> schoolInfos = null;
        try {
            // The parametric ArrayList<SchoolInfo> type lets Jackson create SchoolInfo elements;
            // with a raw list it would fill the list with maps.
            JavaType type = objectMapper.getTypeFactory().constructParametricType(ArrayList.class , SchoolInfo.class);
            // An absent key becomes "null" and so a null list, which differs from an empty array
            // that gives an empty list.
            String responseStr = objectMapper.writeValueAsString(response.get("subSchoolList"));
            schoolInfos = objectMapper.readValue(responseStr , type);
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return schoolInfos;
    }

    @Override
    public String getUrlPath() {
        return "/getAppSchool";
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
