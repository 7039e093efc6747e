/*
 * Routes SDK debug output through the Logger library: setLoggable installs an Android adapter
 * whose pretty format carries the SDK's tag, and log then prints a debug line under the tag given
 * for that call.
 */
package com.welmerix.sdk.utils;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.welmerix.sdk.WELMERIX;

/**
 * 描述：打印日志
 */
public class LogUtils {

    /**
     * 设置Logger是否可以打印日志
     *
     * @param isShow 是否打印
     */
    public static void setLoggable(final boolean isShow) {
        FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .tag(WELMERIX.TAG)
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // The flag is captured when the adapter is built, so this adapter prints every
                // priority and tag when it is true and nothing when it is false.
                return isShow;
            }
        });
    }

    /**
     * 打印日志
     *
     * @param tag    日志标记
     * @param message 日志内容
     */
    public static void log(String tag, String message) {
        Logger.t(tag).d(message);
    }
}
