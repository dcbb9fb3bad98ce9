/*
 * Polls a condition about every 10 ms of real time, letting Robolectric's main looper run queued
 * work between checks, and gives up after ten seconds.
 */
package com.gallania.amazing;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The app's HTTP answers arrive from worker threads: run the main looper until they have. */
public final class Waits {
    private Waits() {
    }

    public static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any sleep, so one that already holds returns at once.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            // Runs what the answers posted to the main looper and moves its clock 20 ms, so
            // delayed posts come due too.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
