// Stand-in for Google Maps' VisibleRegion (the real renderer needs Google Play services, which a Robolectric run
// lacks): the box that the map's view shows.
package com.google.android.gms.maps.model;

public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
