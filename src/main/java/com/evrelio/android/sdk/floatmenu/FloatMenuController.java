/*
 * Keeps one controller per process that binds to the floating menu service and passes show, hide
 * and shutdown calls to it once the binding hands over the service object. start creates the
 * binding, and the menu is shown when onConnected arrives. Until then, show and hide do nothing,
 * because they act only while the service reference is set. release tears down both the service
 * and the binding, so a later start binds again from scratch.
 */
package com.evrelio.android.sdk.floatmenu;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;

public class FloatMenuController implements ServiceBinding.Listener {

    private FloatMenuService service;
    private ServiceBinding connection;

    public static FloatMenuController getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private FloatMenuController() {
    }

    /**
     * A connected service is shown at once. Otherwise a binding is made only when none exists, so
     * repeated start calls before the connection arrives do not bind twice.
     */
    public void start(final Context context) {
        if (this.service != null) {
            this.service.show();
        } else {
            if (this.connection == null) {
                this.connection = new ServiceBinding(context, FloatMenuService.class, this);
                this.connection.bind();
            }
        }
    }

    public void show() {
        if (this.service != null) {
            this.service.show();
        }
    }

    public void hide() {
        if (this.service != null) {
            this.service.hide();
        }
    }

    /**
     * Hides and shuts down the service before unbinding, then clears both fields so the next start
     * builds a new binding. When nothing is bound, it only clears the fields.
     */
    public void release() {
        if (this.service != null) {
            this.service.hide();
            this.service.shutdown();
        }
        if (connection != null) {
            connection.unbind();
        }
        this.service = null;
        this.connection = null;
    }

    @Override
    public void onConnected(final ComponentName name, final IBinder binder) {
        // The binder is cast to the service's LocalBinder to reach the service object directly,
        // and the new service is shown right away.
        this.service = ((FloatMenuService.LocalBinder)binder).getService();
        if (this.service != null) {
            this.service.show();
        }
    }

    @Override
    public void onDisconnected(final ComponentName name) {
        // Only the service reference is dropped. The binding object stays, so start does not bind
        // again, and a later reconnection shows the menu through onConnected.
        this.service = null;
    }

    /**
     * Static nested class to hold the singleton instance. Needed for lazy singleton implementation.
     */
    private static class SingletonHolder {
        private static final FloatMenuController INSTANCE = new FloatMenuController();
    }

}
