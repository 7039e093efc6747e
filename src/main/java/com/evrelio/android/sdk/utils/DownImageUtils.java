/*
 * Runs each image download as a task on one background thread, copies the downloaded file to the
 * sdcard root under the given name, and hands the result to the callback on the activity's UI
 * thread. The key is passed through unchanged, so the caller can tell which request a result
 * belongs to. A failed download, a copy that throws and a copy that returns no path all end in
 * onFailed.
 */
package com.evrelio.android.sdk.utils;

import android.app.Activity;

import com.evrelio.android.sdk.image.ImageDownloadTask;
import com.evrelio.android.sdk.listener.ImageCallBack;
import com.evrelio.android.sdk.listener.ImageDownLoadCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads images in the background (through {@link ImageDownloadTask}), saves each under
 * its file name in the sdcard's root folder, and reports on the activity's main thread
 * the saved path and the key the image was asked for under.
 */
public class DownImageUtils {

    /**
     * The executor is static and single-threaded, so downloads from every instance share one queue
     * and run one after another, in the order they were asked for.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Activity activity;
    private ImageCallBack imageCallBack;

    public DownImageUtils(Activity activity) {
        this.activity = activity;
    }

    public void setImageCallBack(ImageCallBack imageCallBack) {
        this.imageCallBack = imageCallBack;
    }

    public void onDownLoad(String url, final String fileName, final String key) {
        EXECUTOR.execute(new ImageDownloadTask(activity.getApplicationContext(), url, new ImageDownLoadCallBack() {
            @Override
            public void onDownLoadSuccess(File file) {
                // try-with-resources closes the downloaded file's stream even when the copy
                // throws.
                try (FileInputStream in = new FileInputStream(file)) {
                    report(FileUtils.writeContent2File(in, FileUtils.getSDCardRootDir(), fileName), key);
                } catch (IOException e) {
                    report(null, key);
                }
            }

            @Override
            public void onDownLoadFailed() {
                report(null, key);
            }
        }));
    }

    private void report(final String path, final String key) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The callback is read when the runnable runs, not when the download starts, so a
                // callback set or cleared in between decides who hears the result; with none set,
                // the result is dropped.
                if (imageCallBack == null) {
                    return;
                }
                if (path != null) {
                    imageCallBack.onSuccess(path, key);
                } else {
                    imageCallBack.onFailed(key);
                }
            }
        });
    }
}
