/*
 * Runs added steps one after another, starting each only when the previous one calls its
 * completion callback. After the last step it calls the caller's callback.
 */
package com.welmerix.sdk.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class StepSequence  {

    private List<Step> steps = new ArrayList<Step>();

    public StepSequence() {
    }

    public void addStep(Step step) {
        steps.add(step);
    }

    public void start(Activity activity, OnComplete onComplete) {
        runStep(activity, onComplete, 0);
    }

    /**
     * Recursion through callbacks: the step at index plays, and its completion runs index + 1.
     * Past the last index the outer callback fires, so with no steps it fires at once. With 2
     * steps, indexes 0 and 1 play, then index 2 calls onComplete.
     */
    private void runStep(final Activity activity, final OnComplete onComplete, final int index) {
        if (index >= steps.size()) {
            onComplete.onComplete();
        } else {
            Step step = steps.get(index);
            step.play(activity, new OnComplete() {
                @Override
                public void onComplete() {
                    runStep(activity, onComplete, index + 1);
                }
            });
        }
    }

}
