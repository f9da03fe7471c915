/*
 * Fetches scrolling picture entries from "/apiGetPicture" and returns them as a List of
 * AppShowScroll. It carries no state and sends no body of its own. parseResponse passes the reply
 * to parseScrollList.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.bean.AppShowScroll;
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

public class GetPictureRequest extends ApiRequest {
    private static final String TAG = GetPictureRequest.class.getName();
    public GetPictureRequest() {}

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @SuppressWarnings("unchecked")
    protected List<AppShowScroll> parseScrollList(Map<String, Object> response) {
        List<AppShowScroll> appShowScrollList = null;
        try {
            JavaType javaType =  objectMapper.getTypeFactory().constructParametricType(ArrayList.class, AppShowScroll.class);
            // Serializes the "appShowScroll" value and reads it back in one expression. A missing
            // key reads back as null, and any Jackson error is printed and leaves the list null.
            appShowScrollList = objectMapper.readValue(objectMapper.writeValueAsString(response.get("appShowScroll")), javaType);
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return appShowScrollList;
    }

    @Override
    protected Object parseResponse(Map response) throws ApiException {
        return parseScrollList(response);
    }

    @Override
    public String getUrlPath() {
        return "/apiGetPicture";
    }

    @Override
    protected String getTag() {
        return TAG;
    }
}
