// Stand-in for Google Analytics' GoogleAnalytics (play-services-analytics 17.0.0 is served without the
// play-services-analytics-impl part that holds this API, and the only self-contained release, 8.4.0, needs a
// play-services-basement of its own era): trackers send their hits to the log only.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    /** The tracker configured by the given XML resource (its tracking id is not needed: nothing is sent). */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
