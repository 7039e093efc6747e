package com.evrelio.android.sdk.utils;

import com.a.a.a;
import com.a.a.b;
import com.a.a.c;
import com.a.a.i;

/**
 * Log 工具类
 */
public class LogUtils {

    /**
     * 是否显示Log
     *
     * @param isopenLog true:显示Log; false: 不显示Log
     */
    public static void showLog(final boolean isopenLog) {
        a logStrategy = new a() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return isopenLog;
            }
        };

        i.a(logStrategy);
    }

    public static void saveLogToFile(String folder, final boolean isopenLog) {
        b formatStrategy = b.a()
                .a(folder)
                .a();

        i.a(new c(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return isopenLog;
            }
        });
    }


    public static void logDebug(String tag, String json) {
        i.a(tag).a((Object) json);
    }

    /**
     * debug 打印
     */
    public static void logWithMsg(String msg) {
        i.a(msg, new Object[0]);
    }

    /**
     * debug 打印
     */
    public static void logWithMsg(String tag, String msg) {
        i.a(tag).b(msg, new Object[0]);
    }
    
    /**
	 * llog设置返回json
	 */
    public static void logWithJson(String json) {
       i.b(json);
	}
    
    /**
	 * llog设置返回json
	 */
    public static void logWithJson(String tag,String json) {
       i.a(tag).b(json);
	}
	/**
	 * llog设置返回xml
	 */
    public static void logWithXml(String xml) {
       i.c(xml);
	}
	/**
	 * llog设置返回xml
	 */
    public static void logWithXml(String tag,String xml) {
       i.a(tag).c(xml);
	}
    
}
