package com.f.a.a.b;

/**
 * Stand-in for a payment service's SDK: holds the listener type that {@link a} inherits.
 */
public class PayStateCallbacks {

    public interface a {
        void getPayState(String payState);
    }
}
