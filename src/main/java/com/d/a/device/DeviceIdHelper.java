/*
 * Returns the device id held by DeviceInfoProvider, or a fixed string of 'f' characters when there
 * is no info or the id is empty.
 */
package com.d.a.device;

import android.content.Context;

import com.deviceid.core.common.util.StringUtils;

public class DeviceIdHelper {
    public static String getDeviceId(Context context) {
        DeviceInfo dInfo = DeviceInfoProvider.getDeviceInfo(context);
        if (dInfo != null && !StringUtils.isEmpty(dInfo.getDeviceId()))
            return dInfo.getDeviceId();
        return "ffffffffffffffffffffffff";
    }
}
