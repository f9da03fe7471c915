/*
 * Defines a POST to /addFeedback whose body is a JSON object built from the title, contact,
 * content and category given to the constructor. The overrides supply the method, path, tag and
 * body to the ApiRequest base class, which also provides objectMapper.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.error.ApiRequest;
import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.HashMap;

public class FeedbackApi extends ApiRequest<String>{

    private static final String TAG = FeedbackApi.class.getName();

    private String title;
    private String contact;
    private String content;
    private String category;

    public FeedbackApi(String title, String contact, String content, String category) {
        this.title = title;
        this.contact = contact;
        this.content = content;
        this.category = category;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public String getUrlPath() {
        return "/addFeedback";
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected String getBodyContent() {
        // A null field is still put in the map, and Jackson writes it as JSON null by default.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("title", title);
        map.put("contact", contact);
        map.put("content", content);
        map.put("category", category);
        // If serialisation fails, the stack trace is printed and null is returned as the body.
        String jsonStr = null;
        try {
            jsonStr = objectMapper.writeValueAsString(map);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return jsonStr;
    }
}
