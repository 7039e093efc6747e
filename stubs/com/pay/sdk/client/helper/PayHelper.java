package com.pay.sdk.client.helper;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for a payment service's SDK (billing: not rebuilt). No payment is started.
 */
public class PayHelper {

    public PayHelper(Activity activity, boolean showLoading) {
    }

    public void startPay(String orderNo) {
        Log.i("PayHelper", "stand-in: the payment service is absent, nothing is paid");
    }
}
