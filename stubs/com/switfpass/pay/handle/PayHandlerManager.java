package com.switfpass.pay.handle;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a payment service's SDK (billing: not rebuilt). Keeps the handlers that
 * payment results would be posted to; the stand-in never posts one.
 */
public class PayHandlerManager {

    private static final Map<Integer, Handler> handlers = new HashMap<Integer, Handler>();

    public static void registerHandler(int what, Handler handler) {
        handlers.put(what, handler);
    }
}
