// Stand-in for Google Maps' OnMapReadyCallback (the real maps SDK needs Google Play services, which a Robolectric
// run lacks): called on the main looper by SupportMapFragment/MapView.getMapAsync with the stand-in GoogleMap.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
