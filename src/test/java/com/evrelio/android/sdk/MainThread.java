package com.evrelio.android.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main thread's clock forward while background requests finish. */
public final class MainThread {

    private MainThread() {
    }

    /** Advances the clock by steps of 100 ms, up to the given seconds, until done says so. */
    public static void runUntil(int seconds, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < seconds * 10 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
