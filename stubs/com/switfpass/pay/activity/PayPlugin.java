package com.switfpass.pay.activity;

import android.app.Activity;
import android.util.Log;

import com.switfpass.pay.bean.RequestMsg;

/**
 * Stand-in for a payment service's SDK (billing: not rebuilt). No payment page is
 * opened and nothing is paid.
 */
public class PayPlugin {

    public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
        Log.i("PayPlugin", "stand-in: the payment service is absent, nothing is paid");
    }
}
