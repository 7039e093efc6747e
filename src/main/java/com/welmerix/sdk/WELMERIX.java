/*
 * Exposes the SDK to a game as a set of static calls. Most methods fetch the SdkManager singleton
 * and forward their arguments unchanged, so the shared state lives in that manager rather than
 * here. A host sets debug, orientation and toolbar options, calls init with an Activity and
 * listener, and makes account and payment calls. It also forwards its main Activity's lifecycle
 * events, plus onNewIntent, onActivityResult and onBackPressed, so the manager sees them.
 */
package com.welmerix.sdk;

import android.app.Activity;
import android.content.Intent;

import com.welmerix.sdk.handler.SdkManager;
import com.welmerix.sdk.listener.WELMERIXInitListener;
import com.welmerix.sdk.listener.WELMERIXLoginListener;
import com.welmerix.sdk.listener.WELMERIXLogoutListener;
import com.welmerix.sdk.listener.WELMERIXPayListener;
import com.welmerix.sdk.listener.WELMERIXReportListener;
import com.welmerix.sdk.listener.WELMERIXSwitchAccountListener;
import com.welmerix.sdk.model.TSOrderInfo;
import com.welmerix.sdk.model.TSRoleInfo;

public final class WELMERIX {

    /**
     * getSimpleName makes this "WELMERIX".
     */
    public final static String TAG = WELMERIX.class.getSimpleName();

    /**
     * These match WELMERIXBridgeConstants' portrait and landscape codes numerically; this class
     * defines no sensor variants.
     */
    public final static int SCREEN_ORIENTATION_PORTRAIT = 1;
    public final static int SCREEN_ORIENTATION_LANDSCAPE = 2;

    /**
     * Private so the class is used only through its static methods.
     */
    private WELMERIX() {

    }

    /**
     * logout() takes no listener, so logout notifications are subscribed to through this add and
     * remove pair instead.
     */
    public static void addLogoutListener(WELMERIXLogoutListener sdkLogoutListener) {
        SdkManager.getInstance().addLogoutListener(sdkLogoutListener);
    }

    public static void removeLogoutListener(WELMERIXLogoutListener sdkLogoutListener) {
        SdkManager.getInstance().removeLogoutListener(sdkLogoutListener);
    }

    /**
     * channelId arrives as a fourth string here, whereas the bridge interface's init takes a Map
     * of extra parameters in its place.
     */
    public static void init(
            Activity activity,
            String appId,
            String appKey,
            String channelId,
            WELMERIXInitListener sdkInitListener) {
        SdkManager.getInstance().init(activity, appId, appKey, channelId, sdkInitListener);
    }

    public static void login(Activity activity, WELMERIXLoginListener sdkLoginListener) {
        SdkManager.getInstance().login(activity, sdkLoginListener);
    }

    public static void logout() {
        SdkManager.getInstance().logout();
    }

    public static void switchAccount(WELMERIXSwitchAccountListener sdkSwitchAccountListener) {
        SdkManager.getInstance().switchAccount(sdkSwitchAccountListener);
    }

    /**
     * Named report here, but forwards to reportRoleInfo on the manager.
     */
    public static void report(TSRoleInfo roleInfo, WELMERIXReportListener sdkReportListener) {
        SdkManager.getInstance().reportRoleInfo(roleInfo, sdkReportListener);
    }

    /**
     * Unlike the bridge's pay, no separate order number is passed; the manager receives only the
     * TSOrderInfo and the listener.
     */
    public static void pay(TSOrderInfo orderInfo, WELMERIXPayListener sdkPayListener) {
        SdkManager.getInstance().pay(orderInfo, sdkPayListener);
    }

    public static void recharge() {
        SdkManager.getInstance().recharge();
    }

    public static void exit() {
        SdkManager.getInstance().exit();
    }

    public static void setDebug(boolean enable) {
        SdkManager.getInstance().setDebug(enable);
    }

    public static void setScreenOrientation(int orientation) {
        SdkManager.getInstance().setScreenOrientation(orientation);
    }

    public static void setAutoToolbar(boolean enable) {
        SdkManager.getInstance().setAutoToolbar(enable);
    }

    public static void showToolbar() {
        SdkManager.getInstance().showToolbar();
    }

    public static void hideToolbar() {
        SdkManager.getInstance().hideToolbar();
    }

    public static void showMenu() {

    }

    public static void hideMenu() {

    }

    /**
     * Each lifecycle method passes on the Activity it receives, so the manager gets that instance
     * again on every event.
     */
    public static void onCreate(Activity mainActivity) {
        SdkManager.getInstance().onCreate(mainActivity);
    }

    public static void onStart(Activity mainActivity) {
        SdkManager.getInstance().onStart(mainActivity);
    }

    public static void onRestart(Activity mainActivity) {
        SdkManager.getInstance().onRestart(mainActivity);
    }

    public static void onPause(Activity mainActivity) {
        SdkManager.getInstance().onPause(mainActivity);
    }

    public static void onResume(Activity mainActivity) {
        SdkManager.getInstance().onResume(mainActivity);
    }

    public static void onStop(Activity mainActivity) {
        SdkManager.getInstance().onStop(mainActivity);
    }

    public static void onDestroy(Activity mainActivity) {
        SdkManager.getInstance().onDestroy(mainActivity);
    }

    /**
     * This method and onActivityResult take no Activity; only the Intent and the result codes
     * reach the manager.
     */
    public static void onNewIntent(Intent intent) {
        SdkManager.getInstance().onNewIntent(intent);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        SdkManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The only forwarding method that returns a value; the manager's boolean is passed back
     * unchanged.
     */
    public static boolean onBackPressed(Activity mainActivity) {
        return SdkManager.getInstance().onBackPressed(mainActivity);
    }
}
