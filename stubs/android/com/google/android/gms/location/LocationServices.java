// Stand-in for fused location's LocationServices (the real fused provider needs Google Play services, which a
// Robolectric run lacks): the entry points the app uses, working on the device's android.location.LocationManager.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class LocationServices {
    public static final Api API = new Api("LocationServices.API");
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
    public static final SettingsApi SettingsApi = new SettingsApi();

    private LocationServices() {
    }
}
