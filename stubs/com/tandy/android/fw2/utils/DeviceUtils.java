package com.tandy.android.fw2.utils;

import android.content.Context;
import android.os.Build;

/**
 * Stand-in for the app framework (not served by any registry): a line describing the device.
 */
public class DeviceUtils {

    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE
                + " API " + Build.VERSION.SDK_INT;
    }
}
