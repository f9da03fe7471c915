/*
 * Sends a password-reset request to "/apiFindPassWord" through ApiRequest's params mechanism. The
 * constructor fills a FindPassWordParams held by the request. setRequestParams passes that object
 * up in place of the argument it receives, and the reply is handled by ApiRequest's own parsing.
 */
package com.dl.bckj.txd.apihandler;

import com.android.volley.Request;
import com.dl.bckj.txd.apihandler.params.ApiParams;
import com.dl.bckj.txd.apihandler.params.FindPassWordParams;
import com.dl.bckj.txd.error.ApiRequest;

/**
 * Carries the user name, password, ID number and identify code in FindPassWordParams.
 */
public class FindPassWordRequest extends ApiRequest<String> {
    private static final String TAG = FindPassWordRequest.class.getName();

    private FindPassWordParams params = new FindPassWordParams();

    public FindPassWordRequest(String userName, String passWord, String idNumber, String identifyCode) {
        params.setIdentifyCode(identifyCode);
        params.setIdNumber(idNumber);
        params.setPassWord(passWord);
        params.setUserName(userName);
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    protected void setRequestParams(ApiParams apiParams) {
        super.setRequestParams(params);
    }

    @Override
    public String getUrlPath() {
        return "/apiFindPassWord";
    }

    @Override
    protected String getTag() {
        return TAG;
    }

}
