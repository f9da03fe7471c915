package com.dl.bckj.txd.util;

import com.dl.bckj.txd.app.TongXueDaiApplication;

/**
 * 资源读取
 */
public class ResUtil {

    public static String getString(int resId) {
        return TongXueDaiApplication.getInstance().getString(resId);
    }

    /**
     * 3 gives "03"; numbers of two or more digits are unchanged.
     */
    public static String padTwoDigits(int value) {
        return String.format("%02d", value);
    }
}
