/*
 * Payment result listener: subclasses must handle success and failure (error code and message),
 * while onStartPay is an optional hook that does nothing.
 */
package com.evrelio.android.sdk.pay;

public abstract class OnPayListener {

    /**
     * 开始支付事件
     */
    public void onStartPay() {

    }

    /**
     * 支付成功
     */
    public abstract void onPaySuccess();

    /**
     * 支付失败
     */
    public abstract void onPayFail(String errorCode, String errorMsg);
}
