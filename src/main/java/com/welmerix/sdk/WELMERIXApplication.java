/*
 * Keeps the application Context in a static field and hands the Application to
 * SdkManager.applicationCreate. This happens from its own onCreate when this class is the app's
 * Application, or through setContext when the host has its own Application.
 */
package com.welmerix.sdk;

import android.app.Application;
import android.content.Context;

import com.welmerix.sdk.handler.SdkManager;

/**
 * SDK自定义Application
 * <p>
 * 宿主工程如已定义自己的Application，将SDK自带的Application替换掉，只需在宿主的Application的onCreate方法里调用本类的setContext(this)。
 * </p>
 * <p>
 * 宿主工程如未定义Application，需要在宿主的AndroidManifest.xml配置文件中加入本类的信息。<br />
 * 将 android:name="com.welmerix.sdk.WELMERIXApplication" 加入<application>节点。
 * </p>
 */
public class WELMERIXApplication extends Application {

    private final static String TAG = WELMERIXApplication.class.getSimpleName();

    /**
     * Stays null until setContext runs, so getContext returns null before that.
     */
    private static Context appContext = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate, so the framework's own setup finishes before the SDK is told.
        setContext(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * 获取Application的Context
     */
    public static Context getContext() {
        return WELMERIXApplication.appContext;
    }

    /**
     * 由宿主工程自定义Application时，设置appContext。
     */
    public static void setContext(Application application) {
        WELMERIXApplication.appContext = application;
        // The context is stored first, so code run by applicationCreate can already read
        // getContext; every call runs applicationCreate again.
        SdkManager.getInstance().applicationCreate(application);
    }
}
