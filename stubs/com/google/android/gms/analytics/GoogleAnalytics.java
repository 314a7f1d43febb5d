/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics), which isn't served in a form
 * this code can call. It makes trackers; nothing is sent anywhere.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** The configuration resource (an xml with the tracking id) is not read by this stand-in. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
