package com.f.a.a.b;

import android.app.Activity;

/**
 * Stand-in for a payment service's SDK (billing: not rebuilt). Every query answers unpaid.
 * Its listener type a.a is inherited from {@link PayStateCallbacks}: Java source cannot
 * declare a member type with the name of its enclosing class.
 */
public class a extends PayStateCallbacks {

    public static final String UNPAID = "NOTPAY";

    public void a(Activity activity, String url, String prepayId, PayStateCallbacks.a listener) {
        listener.getPayState(UNPAID);
    }
}
