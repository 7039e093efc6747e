/*
 * Callback contract for login results: a UserInfo on success, a message on failure.
 */
package com.welmerix.sdk.listener;

import com.welmerix.sdk.model.UserInfo;

/**
 * 描述：SDK登录的监听，接收登录成功或失败的信息
 */
public interface WELMERIXLoginListener {
    void onLoginSuccess(UserInfo userInfo);

    void onLoginFailure(String message);
}
