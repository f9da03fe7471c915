package com.dl.bckj.txd.util;

import android.widget.Toast;

import com.dl.bckj.txd.app.TongXueDaiApplication;

/**
 * Toasts on the Application context. Callers are on the main thread (Volley delivers there).
 */
public class ToastUtils {

    public static void showShortToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(String text, int duration) {
        Toast.makeText(TongXueDaiApplication.getInstance(), text, duration).show();
    }
}
