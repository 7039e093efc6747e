package com.ulopay.android.sdk.pay;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for a payment service's SDK (billing: not rebuilt). No payment page is opened.
 */
public class PayWebLauncher {

    public PayWebLauncher(Activity activity, boolean showLoading) {
    }

    public void open(String url) {
        Log.i("PayWebLauncher", "stand-in: the payment service is absent, nothing is paid");
    }
}
