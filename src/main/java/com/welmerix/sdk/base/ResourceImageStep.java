/*
 * Shows a drawable resource chosen by id and reports it ready right away, so FadeImageStep always
 * runs the fade for it.
 */
package com.welmerix.sdk.base;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

public class ResourceImageStep extends FadeImageStep {

    private int resId;

    public ResourceImageStep(View view, ImageView imageView, int resId) {
        super(view, imageView);
        this.resId = resId;
    }

    @Override
    void showImage(Activity activity, ImageView imageView, Callback callback) {
        // No failure path exists here: the callback always reports the image as ready.
        imageView.setImageResource(resId);
        callback.onImageReady();
    }
}
