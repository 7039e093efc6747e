/*
 * Wraps a single int, RState, which defaults to 0.
 */
package com.evrelio.android.sdk.entity;

public class SDKStatus {

    private int RState;

    public int getRState() {
        return RState;
    }

    public void setRState(int RState) {
        this.RState = RState;
    }
}
