package com.shengpay.express.smc.a;

/**
 * Stand-in for a payment service's SDK (billing: not rebuilt): reads a payment's
 * result. The stand-in answers unpaid: never paid, never pending.
 */
public class b {

    /** Whether the result says paid. */
    public static boolean a(String result) {
        return false;
    }

    /** Whether the result says the payment is still being processed. */
    public static boolean b(String result) {
        return false;
    }
}
