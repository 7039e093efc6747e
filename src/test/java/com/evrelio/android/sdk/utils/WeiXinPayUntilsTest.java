package com.evrelio.android.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welmerix.sdk.WELMERIXApplication;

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
public class WeiXinPayUntilsTest {

    private final List<String> states = new ArrayList<String>();

    private static WebView webViewOf(WeiXinPayUntils pay) throws Exception {
        Field field = WeiXinPayUntils.class.getDeclaredField("webView");
        field.setAccessible(true);
        return (WebView) field.get(pay);
    }

    @Test
    public void thePayPageBlocksPlainHttpContentAndAFailedLaunchIsReportedOnlyAsAFailure() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        WeiXinPayUntils pay = new WeiXinPayUntils(activity, false, new WeiXinPayUntils.StartPayStateListener() {
            @Override
            public void getStartPay(String state) {
                states.add(state);
            }
        });
        pay.showWeiXinView("<p>pay</p>");
        WebView webView = webViewOf(pay);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, "intent:#Intent;X.unknown=1;end", null);
        assertEquals("a pay app that cannot be started is one failure, not a success and a failure", 1, states.size());

        client.onPageStarted(webView, "intent:#Intent;action=android.intent.action.VIEW;end", null);
        assertEquals(2, states.size());
    }

    @Test
    public void withoutAListenerThePayAppStillStarts() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        WeiXinPayUntils pay = new WeiXinPayUntils(activity, false);
        pay.showWeiXinView("<p>pay</p>");
        WebView webView = webViewOf(pay);
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "intent:#Intent;action=android.intent.action.VIEW;end", null);
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }
}
