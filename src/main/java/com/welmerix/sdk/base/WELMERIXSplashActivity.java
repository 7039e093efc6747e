/*
 * Full-screen splash screen that builds a StepSequence of images, plays it on the first resume,
 * then hands control to the subclass through onSplashStop. The images come from a sorted asset
 * folder listing, followed by drawables named by a common prefix and a number. The subclass
 * supplies the background colour. The container layout starts invisible, and each step fades it in
 * and out.
 */
package com.welmerix.sdk.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welmerix.sdk.StringDecryptor;

import java.io.IOException;
import java.util.Arrays;

/**
 * SplashActivity
 */
public abstract class WELMERIXSplashActivity extends Activity {

    private RelativeLayout layout;

    private ImageView imageView;

    private StepSequence sequence = new StepSequence();

    private boolean sequenceStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The transparent window leaves only the coloured layout visible while a step plays.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        layout = new RelativeLayout(this);
        layout.setBackgroundColor(getBackgroundColor());
        layout.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);


        imageView = new ImageView(this);


        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.addView(imageView, imageParams);


        String rootPath = StringDecryptor.decrypt("");
        // This empty default keeps the loop below working when listing the asset folder fails.
        String[] fileNames = new String[0];
        try {
            fileNames = getAssets().list(rootPath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + fileNames.length);
        // Assets play in sorted name order rather than listing order, so of b.png and a.png, a.png
        // plays first.
        Arrays.sort(fileNames);
        for (String fileName : fileNames) {
            Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + fileName);
        }


        String resNameRoot = StringDecryptor.decrypt("");

        // Asset images come first; numbered drawables follow, their index continuing after the assets.
        for (int i = 0; ; i++) {
            if (i < fileNames.length) {
                sequence.addStep(new AssetImageStep(layout, imageView, rootPath + StringDecryptor.decrypt("") + fileNames[i]));
            } else {
                // The drawable name uses the loop index i itself. With 2 assets, the first
                // drawable tried is the prefix followed by 2.
                int resId = getResources().getIdentifier(resNameRoot + i, StringDecryptor.decrypt(""), getPackageName());
                // getIdentifier returns 0 when no resource has that name. The first missing number
                // ends the scan, so drawables with higher numbers are never added.
                if (resId == 0) {
                    // The content view is set only here, at the loop's only exit.
                    setContentView(layout, rlp);
                    return;
                }
                sequence.addStep(new ResourceImageStep(layout, imageView, resId));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // onResume runs again each time the activity returns to the foreground, so this flag stops
        // the sequence from restarting.
        if (sequenceStarted) {
            return;
        }
        sequenceStarted = true;
        sequence.start(this, new OnComplete() {
            @Override
            public void onComplete() {
                onSplashStop();
            }
        });
    }

    /**
     * Colour of the full-screen layout behind the images.
     */
    public abstract int getBackgroundColor();

    /**
     * Called once every step has finished, including asset steps that failed and were skipped.
     */
    public abstract void onSplashStop();
}
