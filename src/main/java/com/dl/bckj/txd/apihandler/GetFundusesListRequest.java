/*
 * Retrieves the Funduses list from "/apiGetFunduses" and returns it as a List of ApiFunduses, the
 * same bean GetFundusesInfoRequest returns for a single record. It keeps no state and sends no
 * body of its own. parseResponse delegates to parseFunduseList.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.bean.ApiFunduses;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetFundusesListRequest extends ApiRequest {
    private static final String TAG = GetFundusesListRequest.class.getName();
    public GetFundusesListRequest() {
    }

    @Override
    public int  getMethod() {
        // GET, where most requests here use POST.
        return Request.Method.GET;
    }

    @SuppressWarnings("unchecked")
    protected List<ApiFunduses> parseFunduseList(Map<String, Object> response) {
        List<ApiFunduses> apiFunduserList = null;
        try {
            JavaType javaType = objectMapper.getTypeFactory().constructParametricType(ArrayList.class, ApiFunduses.class);
            String apiFunduserListStr = objectMapper.writeValueAsString(response.get("apiFunduserList"));
            apiFunduserList = objectMapper.readValue(apiFunduserListStr, javaType);
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return apiFunduserList;
    }

    @Override
    protected Object parseResponse(Map response) throws ApiException {
        return parseFunduseList(response);
    }

    @Override
    public String getUrlPath() {
        return "/apiGetFunduses";
    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
