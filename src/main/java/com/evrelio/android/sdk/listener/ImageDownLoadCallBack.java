/*
 * Callback for an image download: it gets the downloaded File on success, or a failure call with
 * no details.
 */
package com.evrelio.android.sdk.listener;

import java.io.File;

public interface ImageDownLoadCallBack {
    /**
     * 下载成功
     */
    void onDownLoadSuccess(File file);

    /**
     * 下载失败
     */
    void onDownLoadFailed();
}
