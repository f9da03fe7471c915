/*
 * Keeps one process-wide UserSession that holds the logged-in ApiUserInfo and an optional push
 * token. setUserInfo stores the info in memory and writes the user name to the "txd_client" prefs
 * under "user_key". It does so only while the static persistEnabled flag is true; when the flag is
 * false, the call is ignored entirely. uploadPushToken sends the current token with the user id in
 * an UpdateDeviceTokenRequest. getPushToken falls back to the Umeng registration id when no token
 * has been set.
 */
package com.dl.bckj.txd.user;

import android.content.Context;
import android.text.TextUtils;

import com.dl.bckj.txd.apihandler.UpdateDeviceTokenRequest;
import com.dl.bckj.txd.app.TongXueDaiApplication;
import com.dl.bckj.txd.bean.ApiUserInfo;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ResponseListener;
import com.dl.bckj.txd.util.JsonPrefs;
import com.umeng.message.UmengRegistrar;

/**
 * Holds the logged-in user's info and the push token.
 */
public class UserSession {
    private static UserSession instance = new UserSession();

    public static UserSession getInstance() {
        return instance;
    }

    private static boolean persistEnabled = true;

    public static void setPersistEnabled(boolean enabled) {
        persistEnabled = enabled;
    }

    public static boolean isPersistEnabled() {
        return persistEnabled;
    }

    ApiUserInfo userInfo = null;
    String pushToken = null;

    public void setUserInfo(ApiUserInfo info) {
        // Both a null info and a disabled flag leave the previous user in place; clearUserInfo is
        // the way to drop it.
        if (info != null && persistEnabled) {
            userInfo = info;
            JsonPrefs prefs = JsonPrefs.getInstance("txd_client", Context.MODE_PRIVATE);
            prefs.put("user_key", userInfo.getUserName());
            prefs.commit();
        }
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public ApiUserInfo getUserInfo() {
        return userInfo;
    }

    public void clearUserInfo() {
        userInfo = null;
    }

    public boolean isLoggedIn() {
        // A user info whose id is null counts as logged out.
        return userInfo != null && userInfo.getUserId() != null;
    }

    public String getUserId() {
        return userInfo != null ? userInfo.getUserId() : "";
    }

    public String getPushToken() {
        return pushToken == null ? UmengRegistrar.getRegistrationId(TongXueDaiApplication.getInstance()) : pushToken;
    }

    public void uploadPushToken() {
        if (!TextUtils.isEmpty(getPushToken())) {
            // userInfo must be set before this call; with no user, this dereference throws
            // NullPointerException.
            UpdateDeviceTokenRequest request = new UpdateDeviceTokenRequest(userInfo.getUserId(), getPushToken());
            request.execute(new ResponseListener<String>() {

                @Override
                public void onError(ApiException e) {

                }

                @Override
                public void onSuccess(String val) {

                }
            });
        }
    }
}
