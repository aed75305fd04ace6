// Stand-in for Google Analytics v4's GoogleAnalytics (play-services-analytics 17.0.0 on Maven Central holds only its
// service classes; GoogleAnalytics, Tracker and HitBuilders are in play-services-analytics-impl, which is not
// served): one instance per process, handing out trackers that write their hits to the log.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    /** A tracker for the configuration in that XML resource (its tracking id is not read). */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
