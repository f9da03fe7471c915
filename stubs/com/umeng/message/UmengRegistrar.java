package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the Umeng push registrar: the registration id PushAgent.enable gave this install,
 * or "" before that.
 */
public class UmengRegistrar {
    static final String KEY = "registration_id";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    public static String getRegistrationId(Context context) {
        return prefs(context).getString(KEY, "");
    }
}
