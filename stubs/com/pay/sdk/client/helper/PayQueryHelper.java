package com.pay.sdk.client.helper;

import android.app.Activity;

/**
 * Stand-in for a payment service's SDK (billing: not rebuilt). Every query answers unpaid.
 */
public class PayQueryHelper {

    public static final String UNPAID = "NOTPAY";

    public interface PayStateListener {
        void getPayState(String payState);
    }

    public void queryPayState(Activity activity, String orderNo, String token, PayStateListener listener) {
        listener.getPayState(UNPAID);
    }
}
