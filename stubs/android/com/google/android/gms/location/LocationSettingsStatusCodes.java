// Stand-in for fused location's LocationSettingsStatusCodes (the real fused provider needs Google Play services,
// which a Robolectric run lacks): the status codes SettingsApi answers with, with the SDK's values.
package com.google.android.gms.location;

public final class LocationSettingsStatusCodes {
    public static final int SUCCESS = 0;
    public static final int RESOLUTION_REQUIRED = 6;
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private LocationSettingsStatusCodes() {
    }
}
