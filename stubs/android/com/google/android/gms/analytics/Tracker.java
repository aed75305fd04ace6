// Stand-in for Google Analytics' Tracker (see the GoogleAnalytics stand-in): a hit goes to the log, with the screen
// name set last.
package com.google.android.gms.analytics;

import android.util.Log;
import java.util.Map;

public class Tracker {
    private String screenName;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i("Analytics", screenName + " " + hit);
    }
}
