package com.welmerix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evrelio.android.sdk.MainThread;
import com.welmerix.sdk.listener.WELMERIXInitListener;
import com.welmerix.sdk.listener.WELMERIXLoginListener;
import com.welmerix.sdk.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = WELMERIXApplication.class)
public class WELMERIXInitTest {

    private final List<String> initFailures = new ArrayList<String>();

    @Test
    public void loginBeforeTheSdkIsReadyRetriesTheStartRequestThenReportsInitFailure() throws Exception {
        Activity game = Robolectric.setupActivity(Activity.class);
        try {
            WELMERIX.init(game, "10086", "game-key", "ZXhhbXBsZQ", new WELMERIXInitListener() {
                @Override
                public void onInitSuccess() {
                }

                @Override
                public void onInitFailure(String message) {
                    initFailures.add(message);
                }
            });
        } catch (NullPointerException stopsAtBlankCharsetThenBlankServiceName) {
            // init's config decoding needs a hidden charset name; its error dialog a hidden service name
        }

        WELMERIX.login(game, new WELMERIXLoginListener() {
            @Override
            public void onLoginSuccess(UserInfo userInfo) {
            }

            @Override
            public void onLoginFailure(String message) {
            }
        });
        MainThread.runUntil(2, () -> false);
        assertTrue("failure is reported only after the retries", initFailures.isEmpty());

        MainThread.runUntil(10, () -> !initFailures.isEmpty());
        assertEquals(1, initFailures.size());
    }

    @Test
    public void withoutABridgeBackIsLeftToTheGame() {
        Activity game = Robolectric.setupActivity(Activity.class);
        assertFalse(WELMERIX.onBackPressed(game));
    }
}
