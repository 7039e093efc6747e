package com.evrelio.android.sdk.pay;

import android.app.Activity;

/**
 * Pays an order through Alipay. The Alipay service is absent from this build, so every
 * payment answers unpaid: the listener hears the start, then a failure.
 */
public class AlipayHelper {

    public static final String RESULT_FAILED = "4000";

    public void pay(Activity activity, String orderInfo, OnPayListener listener) {
        listener.onStartPay();
        listener.onPayFail(RESULT_FAILED, "The Alipay service is absent: nothing was paid.");
    }
}
