// Stand-in for fused location's FusedLocationProviderApi (the real fused provider needs Google Play services, which
// a Robolectric run lacks), on the device's android.location.LocationManager, which Robolectric shadows: a request
// registers with its "gps" and "network" providers on the main looper and forwards each fix to the app's listener;
// the last location is the newer of their last known fixes.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import java.util.HashMap;
import java.util.Map;

public final class FusedLocationProviderApi {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private final Map<LocationListener, android.location.LocationListener> registered = new HashMap<>();

    FusedLocationProviderApi() {
    }

    private static LocationManager system(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Location getLastLocation(GoogleApiClient client) {
        Location last = null;
        for (String provider : PROVIDERS) {
            Location location = system(client).getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) last = location;
        }
        return last;
    }

    /** A listener already registered is registered anew with this request. */
    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                                        LocationListener listener) {
        removeLocationUpdates(client, listener);
        android.location.LocationListener forward = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        LocationManager manager = system(client);
        for (String provider : PROVIDERS) {
            if (manager.getAllProviders().contains(provider)) {
                manager.requestLocationUpdates(provider, request.getFastestInterval(), 0f, forward, Looper.getMainLooper());
            }
        }
        registered.put(listener, forward);
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener forward = registered.remove(listener);
        if (forward != null) system(client).removeUpdates(forward);
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }
}
