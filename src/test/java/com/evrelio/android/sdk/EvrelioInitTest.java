/*
 * Checks how init behaves without a network. The singleton is cleared by reflection so that a
 * fresh Evrelio is built, and the game activity's connectivity reports no active network. Once the
 * main looper has run, init must have broadcast exactly one network error and put the device
 * status back to the start state. The SDK is finished after each test.
 */
package com.evrelio.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.welmerix.sdk.WELMERIXApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = WELMERIXApplication.class)
public class EvrelioInitTest {

    @After
    public void releaseSdk() {
        Evrelio.getInstance().finish();
    }

    @Test
    public void initWithoutANetworkReportsTheNetworkErrorAndCanStartAgain() throws Exception {
        Field instance = Evrelio.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // A null static field makes the next getInstance build a new Evrelio instead of reusing
        // one left by an earlier test.
        instance.set(null, null);
        Activity game = Robolectric.setupActivity(Activity.class);
        ConnectivityManager connectivity = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the SDK is shown as offline here.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Evrelio evrelio = Evrelio.getInstance();
        evrelio.initEvrelio(game, null);
        // Idling the main looper runs whatever init posted, so the broadcast is sent before it is
        // counted.
        shadowOf(Looper.getMainLooper()).idle();

        List<Intent> sent = shadowOf(game.getApplication()).getBroadcastIntents();
        assertEquals("the network error is broadcast", 1, sent.size());
        // The error broadcast uses the SDK's package name as its action.
        assertEquals(evrelio.getPackageName(), sent.get(0).getAction());
        assertEquals("the start request may be sent again", Evrelio.DEVICES_REQUEST_START, evrelio.DevicesStatue);
    }
}
