/*
 * Report result callbacks; both success and failure carry only a message string.
 */
package com.welmerix.sdk.listener;

/**
 * 描述：SDK上报的监听，接收上报成功或失败的信息
 */
public interface WELMERIXReportListener {
    void onSuccess(String message);

    void onFailure(String message);
}
