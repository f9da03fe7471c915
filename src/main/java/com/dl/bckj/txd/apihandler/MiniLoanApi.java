/*
 * Fetches the loan product list: the request goes as POST to /getProductList, and parseResponse
 * hands the decoded response map to parseProductList. That method takes the "apiProductList" value
 * and writes it back to JSON text with the objectMapper this class inherits. It then reads the
 * text again as ArrayList<LoanProductBaseInfo>, so Jackson turns each nested map into a bean.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.bean.LoanProductBaseInfo;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ApiRequest;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MiniLoanApi extends ApiRequest {
    private static final String TAG = MiniLoanApi.class.getName();

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    protected List<LoanProductBaseInfo> parseProductList(Map<String, Object> data) {
        List<LoanProductBaseInfo> productList = null;
        try {
            TypeFactory typeFactory = objectMapper.getTypeFactory();
            // Building the parametric type keeps the element class, which a plain ArrayList.class
            // would lose, leaving the items as maps.
            JavaType javaType = typeFactory.constructParametricType(ArrayList.class,
                    LoanProductBaseInfo.class);
            // Re-serialize the "apiProductList" entry and read it back as a typed list
            String listStr = objectMapper.writeValueAsString(data.get("apiProductList"));
            productList = objectMapper
                    .readValue(listStr, javaType);
        } catch (JsonParseException e) {
            // Each Jackson exception caught here is a subtype of IOException; on any of them the
            // trace is printed and productList stays null.
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return productList;
    }

    @Override
    protected Object parseResponse(Map data) throws ApiException {
        return parseProductList(data);
    }

    @Override
    public String getUrlPath() {
        return "/getProductList";
    }

    @Override
    public String getTag() {
        return TAG;
    }

}
