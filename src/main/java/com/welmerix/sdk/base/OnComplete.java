/*
 * Invoked when a step or a whole sequence has finished. StepSequence chains its steps through it.
 */
package com.welmerix.sdk.base;

public interface OnComplete {
    void onComplete();
}
