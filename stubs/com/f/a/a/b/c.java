package com.f.a.a.b;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for a payment service's SDK (billing: not rebuilt). No payment page is opened.
 */
public class c {

    public c(Activity activity, boolean showLoading) {
    }

    public void a(String url) {
        Log.i("GnpayClient", "stand-in: the payment service is absent, nothing is paid");
    }
}
