/*
 * Bound service that owns one FloatMenu. onCreate builds it from Evrelio's activity and shows it,
 * LocalBinder gives clients show and hide, and onDestroy tears it down. Each method checks for
 * null, so calls after shutdown do nothing.
 */
package com.evrelio.android.sdk.floatmenu;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.evrelio.android.sdk.Evrelio;

public class FloatMenuService extends Service {
    private FloatMenu floatMenu;

    public FloatMenuService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        floatMenu = new FloatMenu.Builder(Evrelio.getInstance().getActivity()).build();
        floatMenu.show();
    }

    public void show() {
        if (floatMenu != null) {
            floatMenu.show();
        }
    }

    public void hide() {
        if (floatMenu != null) {
            floatMenu.hide();
        }
    }

    public void shutdown() {
        hide();
        if (floatMenu != null) {
            floatMenu.destroy();
        }
        floatMenu = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        shutdown();
    }

    /**
     * Returns the service instance itself, so this binder works only for clients in the same
     * process.
     */
    public class LocalBinder extends Binder {

        public FloatMenuService getService() {
            return FloatMenuService.this;
        }
    }
}
