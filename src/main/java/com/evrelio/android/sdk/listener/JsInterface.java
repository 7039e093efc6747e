/*
 * The @JavascriptInterface annotation lets WebView page scripts call onJSCallback with one string
 * argument.
 */
package com.evrelio.android.sdk.listener;

import android.webkit.JavascriptInterface;

public interface JsInterface {

    /**
     * js回调
     */
    @JavascriptInterface
    void onJSCallback(String arg);
}
