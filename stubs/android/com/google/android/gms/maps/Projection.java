// Stand-in for Google Maps' Projection (the real renderer needs Google Play services, which a Robolectric run
// lacks): screen pixels of the map's view and map points under the camera at the time it was taken.
package com.google.android.gms.maps;

import android.graphics.Point;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final GoogleMap map;
    private final int width;
    private final int height;

    Projection(GoogleMap map, int width, int height) {
        this.map = map;
        this.width = width;
        this.height = height;
    }

    public LatLng fromScreenLocation(Point point) {
        return map.fromScreenLocation(point.x, point.y);
    }

    public Point toScreenLocation(LatLng location) {
        float[] xy = map.toScreenLocation(location);
        return new Point(Math.round(xy[0]), Math.round(xy[1]));
    }

    /** The box the view shows, from its bottom-left to its top-right corner. */
    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(new LatLngBounds(map.fromScreenLocation(0, height), map.fromScreenLocation(width, 0)));
    }
}
