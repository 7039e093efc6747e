/*
 * Checks that messages reach callbacks. Broadcasts sent through EvrelioHelper with the SDK's
 * package name reach each registered OnProcessListener on the main looper, and the listener here
 * records every code and bundle it hears in the two lists. Each test starts from a singleton
 * cleared by reflection and finishes the SDK afterwards, so callbacks from one test do not carry
 * over into the next.
 */
package com.evrelio.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.evrelio.android.sdk.helper.EvrelioHelper;
import com.evrelio.android.sdk.listener.OnProcessListener;
import com.welmerix.sdk.WELMERIXApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = WELMERIXApplication.class)
public class EvrelioMessageCallbackTest {

    private final List<Integer> codes = new ArrayList<Integer>();
    private final List<Bundle> extras = new ArrayList<Bundle>();
    /**
     * Appends each call's code and bundle together, so the same index in both lists belongs to the
     * same message.
     */
    private final OnProcessListener callback = new OnProcessListener() {
        @Override
        public void finishProcess(int code, Bundle bundle) {
            codes.add(code);
            extras.add(bundle);
        }
    };

    @Before
    public void freshSdk() throws Exception {
        Field instance = Evrelio.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void releaseSdk() {
        Evrelio.getInstance().finish();
    }

    @Test
    public void messagesReachEachCallbackUntilItIsRemoved() {
        Activity game = Robolectric.setupActivity(Activity.class);
        Evrelio evrelio = Evrelio.getInstance();
        evrelio.initEvrelio(game, null);
        evrelio.setMessageCallBack(callback);
        // Registering the same listener a second time must not make it hear each message twice.
        evrelio.setMessageCallBack(callback);

        Bundle bundle = new Bundle();
        bundle.putString("message", "hello");
        // Code 6 and the bundle go out as a broadcast, and idling the main looper delivers it.
        EvrelioHelper.sendBroadcast(evrelio.getPackageName(), 6, game.getApplication(), bundle);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("a callback set twice hears a message once", List.of(6), codes);
        assertEquals("hello", extras.get(0).getString("message"));

        evrelio.removeMessageCallBack(callback);
        // This send carries no bundle, and after removal the list must stay at the single code 6.
        EvrelioHelper.sendBroadcast(evrelio.getPackageName(), 7, game.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a removed callback hears nothing", 1, codes.size());
    }
}
