/*
 * Launches the app and prints the launcher screen. Then, after every 100 ms of app time, it starts
 * and prints any activity the app asked for, until start.seconds (12 by default) have passed.
 */
package com.netease.live.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

/**
 * The start command (see README): the app from its launcher against the stand-ins, printing each
 * screen it reaches, for -Dstart.seconds of app time. Left out of the plain test run.
 */
public class StartApp extends AppTest {

    @Test
    public void run() {
        long seconds = Long.getLong("start.seconds", 12);
        show(launch());
        for (long t = 0; t < seconds * 1000; t += 100) {
            pass(100);
            // Only one request is taken per 100 ms step; if two arrive in the same step, the
            // second is shown on the next step.
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                show(start(intent));
            }
        }
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        System.out.print(screenText(activity));
    }
}
