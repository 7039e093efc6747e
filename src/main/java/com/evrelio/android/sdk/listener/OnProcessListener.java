/*
 * Reports that a process has finished, with an int result code and a Bundle of extra data.
 */
package com.evrelio.android.sdk.listener;

import android.os.Bundle;

public interface OnProcessListener {
    void finishProcess(int code, Bundle bundle);
}
