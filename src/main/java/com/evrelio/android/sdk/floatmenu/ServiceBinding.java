/*
 * Wraps bindService and unbindService for one service class and passes connection callbacks on to
 * a Listener. Two flags track whether a bind is pending or established, so bind does not issue a
 * second request while one is pending. unbind calls the platform only after a bind was issued.
 */
package com.evrelio.android.sdk.floatmenu;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class ServiceBinding implements ServiceConnection {

    public interface Listener {
        void onConnected(ComponentName name, IBinder binder);
        void onDisconnected(ComponentName name);
    }

    private final Context context;
    /**
     * binding means a request has been issued but the service is not connected yet; bound means
     * the connection has arrived.
     */
    private boolean binding = false;
    private boolean bound = false;

    private Listener listener;
    private final Class<? extends Service> serviceClass;

    public ServiceBinding(final Context context, final Class<? extends Service> serviceClass, final Listener listener) {
        this.context = context;
        this.serviceClass = serviceClass;
        this.listener = listener;
    }

    public void bind() {
        // Skipped while a request is still pending.
        if (!binding) {
            binding = true;
            context.bindService(new Intent(context, serviceClass), this, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onServiceConnected(final ComponentName name, final IBinder binder) {
        binding = false;
        bound = true;
        // The flags are updated before the listener runs, so a listener that calls unbind sees the
        // connection as bound.
        listener.onConnected(name, binder);
    }

    @Override
    public void onServiceDisconnected(final ComponentName name) {
        listener.onDisconnected(name);
        bound = false;
        // still bound: the service connects again when it restarts
        binding = true;
    }

    public void unbind() {
        // The platform is called only after a bind was issued, because unbinding a connection that
        // was never registered throws IllegalArgumentException.
        if (bound || binding) {
            context.unbindService(this);
            bound = false;
        }
        binding = false;
    }
}
