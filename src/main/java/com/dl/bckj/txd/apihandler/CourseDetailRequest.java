/*
 * Builds a POST to /getCourseDetail carrying a course id, and reads the reply's "apiCourse" entry
 * into an ApiCourse. Both the body and the parse swallow their exceptions after printing them, so
 * either can come back as null.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.bean.ApiCourse;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches one course in full, returned as ApiCourse.
 */
public class CourseDetailRequest extends ApiRequest<ApiCourse> {
    private static final String TAG = CourseDetailRequest.class.getName();
    /**
     * Boxed Integer, so a null id is accepted here and goes into the body map as a null value.
     */
    private Integer courseId;

    public CourseDetailRequest(Integer courseId) {
        this.courseId = courseId;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    protected ApiCourse parseResponse(Map<String, Object> response) throws ApiException {
        ApiCourse course = null;
        try {
            // Round trip through JSON turns the generic map under "apiCourse" into a typed
            // ApiCourse; on IOException course stays null.
            course = objectMapper.readValue(objectMapper.writeValueAsString(response.get("apiCourse")), ApiCourse.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return course;
    }

    @Override
    public String getUrlPath() {
        return "/getCourseDetail";
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected String getBodyContent() {
        // Single key "courseId"; its JSON text is the whole request body.
        Map body = new HashMap();
        body.put("courseId", courseId);
        String json = null;
        try {
            json = objectMapper.writeValueAsString(body);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return json;
    }
}
