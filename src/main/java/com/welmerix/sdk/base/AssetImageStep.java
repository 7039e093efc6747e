/*
 * Loads a bitmap from the app's assets at the path given to the constructor and shows it in the
 * image view. FadeImageStep then fades it in and out as one step of a StepSequence.
 */
package com.welmerix.sdk.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.welmerix.sdk.StringDecryptor;

import java.io.IOException;
import java.io.InputStream;

public class AssetImageStep extends FadeImageStep {

    private String assetPath;

    public AssetImageStep(View view, ImageView imageView, String assetPath) {
        super(view, imageView);
        this.assetPath = assetPath;
    }

    @Override
    void showImage(Activity activity, ImageView imageView, Callback callback) {
        Bitmap bitmap = null;
        // The try-with-resources block closes the asset stream whether decoding succeeds or
        // throws. An IOException is logged and leaves bitmap null.
        try (InputStream in = activity.getAssets().open(assetPath)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + assetPath, e);
        }
        // A null bitmap comes either from a failed open or from BitmapFactory failing to decode.
        // Either way the step reports failure, so the sequence moves on without animating.
        if (bitmap == null) {
            callback.onImageFailed();
        } else {
            imageView.setImageBitmap(bitmap);
            callback.onImageReady();
        }
    }
}
