/*
 * Checks the pay web page that WeiXinPayUntils builds. Its WebView, read from a private field by
 * reflection after showWeiXinView, must refuse mixed content. An intent: URL reaching the page's
 * WebViewClient must start an activity even when the helper is built with false as its second
 * argument.
 */
package com.evrelio.android.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welmerix.sdk.WELMERIXApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = WELMERIXApplication.class)
public class WeiXinPayUntilsTest {

    /**
     * The helper keeps its WebView private, so the tests reach it by reflection, and both tests
     * call showWeiXinView before reading it.
     */
    private static WebView webViewOf(WeiXinPayUntils pay) throws Exception {
        Field field = WeiXinPayUntils.class.getDeclaredField("webView");
        field.setAccessible(true);
        return (WebView) field.get(pay);
    }

    @Test
    public void thePayPageBlocksPlainHttpContent() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        WeiXinPayUntils pay = new WeiXinPayUntils(activity, true);
        pay.showWeiXinView("<p>pay</p>");
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webViewOf(pay).getSettings().getMixedContentMode());
    }

    @Test
    public void withoutAListenerThePayAppStillStarts() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        WeiXinPayUntils pay = new WeiXinPayUntils(activity, false);
        pay.showWeiXinView("<p>pay</p>");
        WebView webView = webViewOf(pay);
        // Calls onPageStarted directly with an intent: URL, as loading that URL would. The pay app
        // counts as started if Robolectric recorded any activity start.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "intent:#Intent;action=android.intent.action.VIEW;end", null);
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }
}
