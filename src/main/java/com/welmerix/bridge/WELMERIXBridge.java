/*
 * Declares the one object a host uses to drive the SDK: application setup, version queries,
 * configuration, account and payment actions, and the main Activity's lifecycle and result events.
 * A separate WELMERIXBridgeCallback is handed over through setCallback.
 */
package com.welmerix.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welmerix.sdk.model.TSOrderInfo;
import com.welmerix.sdk.model.TSRoleInfo;
import com.welmerix.sdk.model.TSUserInfo;

import java.util.Map;

/**
 * 宿主接入桥接接口
 */
public interface WELMERIXBridge {

    /**
     * Takes a Context rather than an Activity, so it can be called from Application.onCreate
     * before any Activity exists.
     */
    public void applicationOnCreate(Context app);

    public String getSdkVersion();

    public String getSdkBuild();

    public void setCallback(WELMERIXBridgeCallback callback);
    public void setScreenOrientation(int orientation);
    public void setAutoToolbar(boolean enable);
    public void showToolbar();
    public void hideToolbar();
    public void setDebug(boolean enable);

    /**
     * extParams is a raw Map, so the compiler checks neither its keys nor its value types.
     */
    public void init(Activity activity, String gameId, String gameKey, Map extParams);

    public void login();

    public void logout();

    public void switchAccount();

    public void recharge();

    public void exit();

    public void report(TSRoleInfo roleInfo);

    /**
     * The caller's order number is passed alongside the TSOrderInfo instead of inside it.
     */
    public void pay(TSOrderInfo orderInfo, String orderNo);

    public TSUserInfo getUserInfo();

    public void onCreate(Activity activity);

    public void onStart(Activity activity);

    public void onRestart(Activity activity);

    public void onResume(Activity activity);

    public void onPause(Activity activity);

    public void onStop(Activity activity);

    public void onDestroy(Activity activity);

    public void onNewIntent(Intent intent);

    public void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Unlike the other lifecycle methods, this one returns a value to the caller.
     */
    public boolean onBackPressed(Activity activity);
}
