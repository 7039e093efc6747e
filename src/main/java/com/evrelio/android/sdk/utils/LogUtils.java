/*
 * Sets up and forwards to the Logger library. showLog registers a logcat adapter and saveLogToFile
 * a CSV disk adapter, each filtering with a fixed flag. The other methods pass debug, JSON or XML
 * messages to Logger, optionally under a one-off tag. Adapters accumulate, so calling a setup
 * method twice registers two adapters and duplicates output.
 */
package com.evrelio.android.sdk.utils;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;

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
        AndroidLogAdapter logAdapter = new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // The flag is captured when the adapter is created and applies to every priority
                // and tag; changing it later requires registering a new adapter.
                return isopenLog;
            }
        };

        Logger.addLogAdapter(logAdapter);
    }

    public static void saveLogToFile(String folder, final boolean isopenLog) {
        FormatStrategy formatStrategy = CsvFormatStrategy.newBuilder()
                .tag(folder)
                .build();

        Logger.addLogAdapter(new DiskLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return isopenLog;
            }
        });
    }


    public static void logDebug(String tag, String json) {
        // Logger.t sets the tag for the next log call only.
        Logger.t(tag).d(json);
    }

    /**
     * debug 打印
     */
    public static void logWithMsg(String msg) {
        Logger.d(msg);
    }

    /**
     * debug 打印
     */
    public static void logWithMsg(String tag, String msg) {
        Logger.t(tag).d(msg);
    }
    
    /**
	 * llog设置返回json
	 */
    public static void logWithJson(String json) {
       // Logger.json pretty-prints the text before logging it.
       Logger.json(json);
	}
    
    /**
	 * llog设置返回json
	 */
    public static void logWithJson(String tag,String json) {
       Logger.t(tag).json(json);
	}
	/**
	 * llog设置返回xml
	 */
    public static void logWithXml(String xml) {
       Logger.xml(xml);
	}
	/**
	 * llog设置返回xml
	 */
    public static void logWithXml(String tag,String xml) {
       Logger.t(tag).xml(xml);
	}
    
}
