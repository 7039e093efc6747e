/*
 * Checks that stopping the float menu right after starting it releases the menu's service binding,
 * even though that binding never connected.
 */
package com.evrelio.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.welmerix.sdk.WELMERIXApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = WELMERIXApplication.class)
public class EvrelioFloatMenuTest {

    @Test
    public void destroyingTheMenuBeforeItsServiceConnectsReleasesTheBinding() {
        Evrelio.getInstance().startFloatView();
        Evrelio.getInstance().destroyFloatingView();

        // Robolectric connects no binding unless a service is registered for it, so exactly one
        // unbound connection shows that destroyFloatingView released the bind that was still
        // pending.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
    }
}
