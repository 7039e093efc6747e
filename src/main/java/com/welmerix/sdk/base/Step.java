/*
 * One unit of the splash sequence. play must call onComplete when finished so the next step can
 * start.
 */
package com.welmerix.sdk.base;

import android.app.Activity;

public interface Step {
    void play(Activity activity, OnComplete onComplete);
}
