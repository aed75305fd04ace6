package com.evtenor.mysafetipin.utils;

import com.evtenor.mysafetipin.application.EvtenorApplication;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Sends the old screens' screen views and taps to Google Analytics through the Application's
 * tracker (EvtenorApplication.getDefaultTracker, configured by R.xml.global_tracker).
 */
public class AnalyticsTracker
{
    private final Tracker mTracker;

    public AnalyticsTracker()
    {
        mTracker = EvtenorApplication.getAppInstance().getDefaultTracker();
    }

    public void trackScreenView(String screenName)
    {
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * One event, e.g. ("Click", "Search", "Landing Screen").
     */
    public void trackEvent(String category, String action, String label)
    {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }

    /**
     * One event without a label, e.g. ("Click", "Add contact").
     */
    public void trackEvent(String category, String action)
    {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .build());
    }
}
