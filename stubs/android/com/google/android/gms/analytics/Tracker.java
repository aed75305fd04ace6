// Stand-in for Google Analytics v4's Tracker (in play-services-analytics-impl, which is not served): sends each hit,
// with the current screen name, to the log instead of the analytics server.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private String screenName;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        if (screenName != null) hit.put("&cd", screenName);
        Log.i("GAv4", hit.toString());
    }
}
