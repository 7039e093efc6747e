package com.welmerix.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welmerix.sdk.WELMERIXApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = WELMERIXApplication.class)
public class StepSequenceTest {

    @Test
    public void splashImagesPlayInTurnSkippingOnesThatCannotBeRead() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RelativeLayout layout = new RelativeLayout(activity);
        ImageView imageView = new ImageView(activity);
        layout.addView(imageView);
        activity.setContentView(layout);

        StepSequence sequence = new StepSequence();
        sequence.addStep(new AssetImageStep(layout, imageView, "splash_1.png"));
        sequence.addStep(new AssetImageStep(layout, imageView, "missing.png"));
        sequence.addStep(new ResourceImageStep(layout, imageView, android.R.drawable.ic_dialog_info));
        final int[] completed = new int[1];
        sequence.start(activity, new OnComplete() {
            @Override
            public void onComplete() {
                completed[0]++;
            }
        });

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertEquals("the unreadable image is skipped and the sequence ends once", 1, completed[0]);
        assertEquals(android.R.drawable.ic_dialog_info, shadowOf(imageView.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, layout.getVisibility());
    }
}
