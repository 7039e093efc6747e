/*
 * Runnable that downloads one image through Glide and reports the resulting cache file, or a
 * failure, to a callback. Its get() call blocks, so run it on a background thread.
 */
package com.evrelio.android.sdk.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.evrelio.android.sdk.listener.ImageDownLoadCallBack;

import java.io.File;

public class ImageDownloadTask implements Runnable {

    private String imageUrl;
    private ImageDownLoadCallBack callback;
    private Context context;
    public ImageDownloadTask(Context context, String imageUrl, ImageDownLoadCallBack callback) {
        this.imageUrl = imageUrl;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run() {
        File imageFile = null;
        try {
            // Integer.MIN_VALUE for both sizes is Glide's original-size marker, so the file is
            // cached unscaled.
            imageFile = Glide.with(context).load(imageUrl).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Runs in finally, so the callback fires exactly once: success with the file, or
            // failure when an exception occurred or no file came back.
            if (null != imageFile) {
                callback.onDownLoadSuccess(imageFile);
            } else {
                callback.onDownLoadFailed();
            }
        }
    }
}
