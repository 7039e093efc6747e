/*
 * Callback contract for logout results: no payload on success, a message on failure.
 */
package com.welmerix.sdk.listener;

/**
 * 描述：SDK注销的监听，接收注销成功或失败的信息
 */
public interface WELMERIXLogoutListener {
    void onLogoutSuccess();

    void onLogoutFailure(String message);
}
