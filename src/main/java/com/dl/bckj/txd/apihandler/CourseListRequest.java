/*
 * Builds a POST to /getCourseList from search text, place, classification, sort and paging values.
 * The constructor fills one map and getBodyContent only serializes it. The reply is bound as a
 * whole to CourseListResult, which holds the courses with the districts and big classifications.
 * Failures are printed and turn into a null body or a null result.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.bean.CourseListResult;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches one page of courses by search text, city, district, classifications and sort order.
 * Null filters are left out of the body.
 */
public class CourseListRequest extends ApiRequest<CourseListResult> {
    private static final String TAG = CourseListRequest.class.getName();
    /**
     * Filled once in the constructor and never changed, so each instance sends the same body every
     * time it is serialized.
     */
    private Map<String, Object> body = new HashMap<String, Object>();

    /**
     * @param priceSortType 0 默认, 1 价格升序, 2 价格降序
     * @param start         开始记录
     * @param count         加载记录数
     * @param saleSortType  0 默认, 1 按销量
     */
    public CourseListRequest(String searchContent, Integer cityId, Integer districtId, String bigClassificationName,
                             String smallClassificationName, Integer priceSortType, int start, int count, int saleSortType) {
        body.put("searchContent", searchContent);
        body.put("cityId", cityId);
        body.put("districtId", districtId);
        // The wire keys use the plural "bigClassificationsName" and "smallClassificationsName",
        // unlike the parameter names; changing them changes what the server receives.
        body.put("bigClassificationsName", bigClassificationName);
        body.put("smallClassificationsName", smallClassificationName);
        body.put("priceSortType", priceSortType);
        // Paging: start is the first record wanted and count how many to load, both sent as plain
        // ints.
        body.put("start", start);
        body.put("count", count);
        body.put("saleSortType", saleSortType);
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    protected CourseListResult parseResponse(Map<String, Object> response) throws ApiException {
        CourseListResult result = null;
        try {
            // The whole response map is bound, not one entry, because the course, district and
            // big-classification lists sit at its top level.
            result = objectMapper.readValue(objectMapper.writeValueAsString(response), CourseListResult.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String getUrlPath() {
        return "/getCourseList";
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected String getBodyContent() {
        String json = null;
        try {
            json = objectMapper.writeValueAsString(body);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return json;
    }
}
