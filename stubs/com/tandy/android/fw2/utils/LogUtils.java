package com.tandy.android.fw2.utils;

import android.util.Log;

/**
 * Stand-in for the app framework (not served by any registry): an error log line.
 */
public class LogUtils {

    public static void log(String message) {
        Log.e("fw2", String.valueOf(message));
    }
}
