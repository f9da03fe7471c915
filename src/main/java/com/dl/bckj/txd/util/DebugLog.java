/*
 * Writes both levels under the one tag txd, debug through Log.d and error through Log.e.
 */
package com.dl.bckj.txd.util;

import android.util.Log;

import com.dl.bckj.txd.TxdConfig;

/**
 * 调试日志，只在 TxdConfig.DEBUG 打开时输出
 */
public class DebugLog {
    private static final String TAG = "txd";

    public static void debug(String msg) {
        if (TxdConfig.DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void error(String msg) {
        if (TxdConfig.DEBUG) {
            Log.e(TAG, msg);
        }
    }
}
