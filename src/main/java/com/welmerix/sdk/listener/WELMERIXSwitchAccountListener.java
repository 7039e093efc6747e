/*
 * Account-switch callbacks; success and cancel both deliver a UserInfo, while failure delivers
 * only a message.
 */
package com.welmerix.sdk.listener;

import com.welmerix.sdk.model.UserInfo;

/**
 * 描述：SDK切换账号的监听，接收切换账号成功、失败、取消的信息
 */
public interface WELMERIXSwitchAccountListener {
    void onSwitchAccountSuccess(UserInfo userInfo);

    void onSwitchAccountFailure(String message);

    void onSwitchAccountCancel(UserInfo userInfo);
}
