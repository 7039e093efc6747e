package com.welmerix.sdk.utils;

import com.e.a.f;
import com.e.a.h;
import com.welmerix.sdk.WELMERIX;

/**
 * 描述：打印日志
 */
public class LogUtils2 {

    /**
     * 设置Logger是否可以打印日志
     *
     * @param isShow 是否打印
     */
    public static void setLoggable(final boolean isShow) {
        h formatStrategy = h.a()
                .a(WELMERIX.TAG)
                .a();
        f.a(new com.e.a.a(formatStrategy) {
            @Override
            public boolean a(int priority, String tag) {
                return isShow;
            }
        });
    }

    /**
     * 打印日志
     *
     * @param tag    日志标记
     * @param object 日志内容
     */
    public static void log(String tag, String object) {
        f.a(tag).a(object);
    }
}
