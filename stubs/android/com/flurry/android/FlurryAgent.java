// Stand-in for Flurry Analytics (the served release lacks onStartSession(Context, String)), for runs and tests on
// this machine: events go to the log only.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
    public static void onStartSession(Context context, String apiKey) {
    }

    public static void onEndSession(Context context) {
    }

    public static void logEvent(String event) {
        Log.i("FlurryAgent", event);
    }
}
