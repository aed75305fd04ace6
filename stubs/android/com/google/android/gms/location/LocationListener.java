// Stand-in for fused location's LocationListener (the real fused provider needs Google Play services, which a
// Robolectric run lacks): receives the fixes that FusedLocationProviderApi forwards from android.location.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
