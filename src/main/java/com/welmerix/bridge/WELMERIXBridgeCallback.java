/*
 * Declares the events a bridge user receives: init done, login with user info, logout, and pay
 * finished or cancelled, keyed by the caller's order number.
 */
package com.welmerix.bridge;

import com.welmerix.sdk.model.TSUserInfo;

/**
 * SDK回调函数
 */
public interface WELMERIXBridgeCallback {
    public void onInitFinished();
    public void onLoginFinished(TSUserInfo userInfo);
    public void onLogoutFinished();
    public void onPayFinished(String cpOrderNo, String error);
    public void onPayCancel(String cpOrderNo);
}
