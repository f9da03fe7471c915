package com.dl.bckj.txd.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dl.bckj.txd.app.TongXueDaiApplication;

/**
 * Toasts on the Application context. A call from another thread is posted to the main thread.
 */
public class ToastUtils {

    public static void showShortToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final String text, final int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(TongXueDaiApplication.getInstance(), text, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(TongXueDaiApplication.getInstance(), text, duration).show();
                }
            });
        }
    }
}
