// Stand-in for fused location's LocationRequest (the real fused provider needs Google Play services, which a
// Robolectric run lacks): how often the app wants fixes; FusedLocationProviderApi asks the system LocationManager
// for them no faster than the fastest interval.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    private long interval = 3600000;
    private long fastestInterval = 600000;
    private int priority = 102;

    public long getInterval() {
        return interval;
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public long getFastestInterval() {
        return fastestInterval;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
