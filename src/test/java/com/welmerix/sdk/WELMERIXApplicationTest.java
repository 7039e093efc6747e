package com.welmerix.sdk;

import static org.junit.Assert.assertSame;


import com.evrelio.android.sdk.EvrelioApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = WELMERIXApplication.class)
public class WELMERIXApplicationTest {

    @Test
    public void hostStartHandsTheAppToBothSdks() {
        WELMERIXApplication app = (WELMERIXApplication) RuntimeEnvironment.getApplication();
        assertSame(app, WELMERIXApplication.getContext());
        assertSame(app, EvrelioApplication.getInstance());
    }
}
