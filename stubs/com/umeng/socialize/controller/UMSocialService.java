package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.UUID;

/**
 * Stand-in for the Umeng social service: a sign-in that always succeeds without reaching the
 * platform. The account (openid) is made once for this install and platform and kept in the app's
 * preferences; each sign-in gets a fresh access token.
 */
public class UMSocialService {

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform,
                              SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        SharedPreferences prefs = activity.getSharedPreferences("umeng_social", Context.MODE_PRIVATE);
        String openId = prefs.getString("openid_" + platform, null);
        if (openId == null) {
            openId = newId().toUpperCase();
            prefs.edit().putString("openid_" + platform, openId).commit();
        }
        Bundle value = new Bundle();
        value.putString("openid", openId);
        value.putString("access_token", newId());
        listener.onComplete(value, platform);
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
