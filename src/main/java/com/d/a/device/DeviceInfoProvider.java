/*
 * Builds and caches one DeviceInfo for the process. The first getDeviceInfo call with a non-null
 * context reads the saved id through DeviceFileStore, combines it with the current IMEI, MAC and
 * time, and stamps an Adler-32 checksum over those fields. Later calls return the cached object
 * without touching the store or the context. If the store yields an empty string, null is returned
 * and nothing is cached, so the next call tries the load again.
 */
package com.d.a.device;

import android.content.Context;

import com.deviceid.core.common.util.DeviceUtils;
import com.deviceid.core.common.util.StringUtils;

import java.util.zip.Adler32;

public class DeviceInfoProvider {
    private static DeviceInfo deviceInfo = null;

    static String hashKey = "YOUR_HASH_KEY";
    static final byte VERSION = 0x1;
    final static Object lock = new Object();


    // Adler-32 checksum over the device info fields
    static long computeChecksum(DeviceInfo dInfo) {
        if (dInfo!=null){
            // The fields are joined with no separator, and a null field is formatted as the text
            // "null", so it still feeds the checksum.
            String cStr = String.format("%s%s%s%s%s",
                    dInfo.getDeviceId(), dInfo.getMac(), dInfo.getTimestamp(), dInfo.getPhoneId(), dInfo.getImei());
            if(!StringUtils.isEmpty(cStr)){
                Adler32 adl32 = new Adler32();
                adl32.reset();
                adl32.update(cStr.getBytes());
                return adl32.getValue();
            }
        }
        return 0;
    }

    public static synchronized DeviceInfo getDeviceInfo(Context context) {
        if (deviceInfo != null) {
            return deviceInfo;
        } else if (context != null) {
            deviceInfo = loadDeviceInfo(context);
            return deviceInfo;
        }
        return null;
    }

    private static DeviceInfo loadDeviceInfo(Context context) {
        if (context != null) {
            DeviceInfo device = new DeviceInfo();
            synchronized (lock) {
                DeviceFileStore dfs=DeviceFileStore.getInstance(context);
                String devDataStr = dfs.read();
                if (!StringUtils.isEmpty(devDataStr)) {
                    // Strips one trailing newline, so "abc\n" becomes "abc"; a second newline
                    // would remain.
                    if ( devDataStr.endsWith("\n")) {
                        devDataStr = devDataStr.substring(0, devDataStr.length() - 1);
                    }
                    device = new DeviceInfo();
                    long t = System.currentTimeMillis();
                    String imei = DeviceUtils.getImei(context);
                    String mac = DeviceUtils.getMac(context);
                    device.setImei(imei);
                    device.setPhoneId(imei);
                    device.setTimestamp(t);
                    device.setMac(mac);
                    device.setDeviceId(devDataStr);
                    device.setChecksum(computeChecksum(device));
                    return device;
                }
            }
        }
        return null;
    }

}
