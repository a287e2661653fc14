// Stand-in for the DATracker analytics SDK: one shared tracker that keeps in memory whether it was
// enabled, the events and exceptions it is given, and whether a session is open.
package com.netease.mobidroid;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class DATracker {

    private static final DATracker INSTANCE = new DATracker();

    private boolean enabled;
    private boolean resumed;
    private final List<String[]> events = new ArrayList<String[]>();
    private final List<Throwable> exceptions = new ArrayList<Throwable>();

    private DATracker() {
    }

    public static DATracker getInstance() {
        return INSTANCE;
    }

    public static void enableTracker(Context context, String appName, String appVersion, String channel) {
        INSTANCE.enable();
    }

    // The two switches are accepted but change nothing here.
    public static void enableTracker(Context context, String appName, String appVersion, String channel,
            boolean firstSwitch, boolean secondSwitch) {
        INSTANCE.enable();
    }

    private synchronized void enable() {
        enabled = true;
    }

    public synchronized void trackEvent(String eventId, String category, String label) {
        events.add(new String[] { eventId, category, label });
    }

    public synchronized void trackException(Throwable throwable) {
        exceptions.add(throwable);
    }

    public synchronized void trackExceptionWithCallstack(Throwable throwable) {
        exceptions.add(throwable);
    }

    public synchronized void resume() {
        resumed = true;
    }

    public synchronized void close() {
        resumed = false;
    }

    /** Each entry is {eventId, category, label}, oldest first. */
    public synchronized List<String[]> getEvents() {
        return new ArrayList<String[]>(events);
    }

    public synchronized List<Throwable> getExceptions() {
        return new ArrayList<Throwable>(exceptions);
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    public synchronized boolean isResumed() {
        return resumed;
    }
}
