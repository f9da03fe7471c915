package com.umeng.socialize.sso;

import android.app.Activity;

/**
 * Stand-in for the Umeng QQ sign-in handler. No QQ app is reached, so there is nothing to set up.
 */
public class UMQQSsoHandler {

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }

    public void addToSocialSDK() {
    }
}
