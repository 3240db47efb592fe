// Stand-in for Google Analytics (play-services-analytics; its implementation is not served by
// any registry here, and there is no backend): makes trackers that send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private GoogleAnalytics() {
    }

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    /** A tracker for the given tracker config xml (the stand-in reads nothing from it). */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
