package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Google Analytics tracker (stubs/analytics). Nothing leaves the device: the
 * hits and screen starts and stops are only kept in memory.
 */
public class EasyTracker {

    private static EasyTracker sInstance;

    final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();
    final List<String> screens = new ArrayList<String>();

    public static synchronized EasyTracker getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EasyTracker();
        }
        return sInstance;
    }

    public synchronized void send(Map<String, String> hit) {
        hits.add(hit);
    }

    public synchronized void activityStart(Activity activity) {
        screens.add("start " + activity.getClass().getSimpleName());
    }

    public synchronized void activityStop(Activity activity) {
        screens.add("stop " + activity.getClass().getSimpleName());
    }
}
