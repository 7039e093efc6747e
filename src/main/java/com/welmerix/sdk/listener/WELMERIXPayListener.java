/*
 * Payment result callbacks; each outcome carries the game's order number so the caller can match
 * it.
 */
package com.welmerix.sdk.listener;

/**
 * 描述：SDK支付的监听，接收支付成功、失败、取消的信息
 */
public interface WELMERIXPayListener {
    void onPaySuccess(String cpOrderNo);

    void onPayFailure(String cpOrderNo, String message);

    void onPayCancel(String cpOrderNo);
}
