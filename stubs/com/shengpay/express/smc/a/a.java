package com.shengpay.express.smc.a;

/**
 * Stand-in for a payment service's SDK (billing: not rebuilt): its environments.
 */
public enum a {
    PROD
}
