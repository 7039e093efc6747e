package com.welmerix.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evrelio.android.sdk.activity.EvrelioFrameActivity;
import com.evrelio.android.sdk.helper.SwitchHelper;
import com.welmerix.sdk.WELMERIXApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = WELMERIXApplication.class)
public class YunFengUtilsTest {

    @Test
    public void switchingAccountOpensTheLoginScreen() {
        YunFengUtils.getInstance().switchAccount();

        Intent screen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EvrelioFrameActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(SwitchHelper.FRAME_TYPE_LOGIN, screen.getIntExtra("", -1));
    }
}
