/*
 * Callback contract through which initialization reports success, or failure with a message.
 */
package com.welmerix.sdk.listener;

/**
 * 描述：SDK的初始化监听，接收初始化成功或失败的信息
 */
public interface WELMERIXInitListener {
    void onInitSuccess();

    void onInitFailure(String message);
}
