package com.ulopay.android.sdk.pay;

import android.app.Activity;

/**
 * Stand-in for a payment service's SDK (billing: not rebuilt). Every query answers unpaid.
 */
public class PayStateQuery {

    public static final String UNPAID = "NOTPAY";

    public interface OnPayStateListener {
        void getPayState(String payState);
    }

    public void queryPayState(Activity activity, String url, String prepayId, OnPayStateListener listener) {
        listener.getPayState(UNPAID);
    }
}
