// Stand-in for fused location's LocationSettingsRequest (the real fused provider needs Google Play services, which
// a Robolectric run lacks): what SettingsApi.checkLocationSettings takes; as that checks only whether gps is on,
// the requests are not kept.
package com.google.android.gms.location;

public final class LocationSettingsRequest {
    private LocationSettingsRequest() {
    }

    public static final class Builder {
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
