package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics agent: nothing is counted or sent.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void openActivityDurationTrack(boolean enable) {
    }

    public static void updateOnlineConfig(Context context) {
    }
}
