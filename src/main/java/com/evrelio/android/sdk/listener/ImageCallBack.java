/*
 * Receives the result of an image request: the local path and key on success, or only the key on
 * failure.
 */
package com.evrelio.android.sdk.listener;

public interface ImageCallBack {
    void onSuccess(String localPath, String key);

    void onFailed(String key);

}
