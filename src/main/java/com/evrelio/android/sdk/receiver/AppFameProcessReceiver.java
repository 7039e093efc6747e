/*
 * Forwards broadcasts whose action equals the one given at construction to an OnProcessListener.
 * It passes an int code read from an extra, 0 when that extra is absent, along with the intent's
 * full extras bundle. Intents with no action, a different action or a null listener are ignored.
 */
package com.evrelio.android.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evrelio.android.sdk.StringDecryptor;
import com.evrelio.android.sdk.listener.OnProcessListener;

public class AppFameProcessReceiver extends BroadcastReceiver {

    @SuppressWarnings("unused")
    private static final String TAG = AppFameProcessReceiver.class.getSimpleName();

    String actionName;
    OnProcessListener listener;

    public AppFameProcessReceiver(String broadcastAction, OnProcessListener listener) {
        actionName = broadcastAction;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Checking the action for null first keeps equals from being called on null.
        if (action != null && action.equals(actionName) && listener != null) {
            int code = intent.getIntExtra(StringDecryptor.decrypt(""), 0);
            Bundle bundle = intent.getExtras();
            listener.finishProcess(code, bundle);
        }
    }
}
