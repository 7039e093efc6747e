/*
 * Shows one splash image, plays a fade-in, hold and fade-out animation on the container view, then
 * reports completion. Subclasses supply only showImage. play calls it and runs the fade once the
 * image is ready, while a failed image completes at once with no animation. StepSequence drives
 * the steps and waits for onComplete before starting the next one.
 */
package com.welmerix.sdk.base;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.welmerix.sdk.StringDecryptor;

public abstract class FadeImageStep implements Step {

    /**
     * The container that is animated and then hidden. In the splash activity it holds the image
     * view.
     */
    private View view;

    private ImageView imageView;

    public FadeImageStep(View view, ImageView imageView) {
        this.view = view;
        this.imageView = imageView;
    }

    @Override
    public void play(final Activity activity, final OnComplete onComplete) {
        showImage(activity, imageView, new Callback() {
            @Override
            public void onImageReady() {
                runFade(activity, onComplete);
            }

            @Override
            public void onImageFailed() {
                onComplete.onComplete();
            }
        });
    }

    public void runFade(final Activity activity, final OnComplete onComplete) {
        Animation animation = createFadeAnimation();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                view.setVisibility(View.GONE);
                onComplete.onComplete();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        });
        Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // The splash activity's container starts INVISIBLE, so it is made visible as the animation
        // starts. The end callback sets it GONE again.
        view.startAnimation(animation);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * AnimationSet(false) lets each child keep its own interpolator, and their alpha values
     * combine. The result fades in over 0–500 ms, holds full alpha until 1500 ms, then fades out
     * from 1500 to 2000 ms, so each step lasts about 2 seconds.
     */
    private Animation createFadeAnimation() {

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        alphaAnimation.setDuration(500);


        AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(1500);
        fadeOut.setDuration(500);

        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(alphaAnimation);
        animation.addAnimation(fadeOut);
        return animation;
    }

    /**
     * Implementations must end by calling one of the callback methods. Without that call,
     * onComplete never runs and the sequence stops here.
     */
    abstract void showImage(Activity activity, ImageView imageView, Callback callback);

    public interface Callback {
        void onImageReady();

        void onImageFailed();
    }
}
