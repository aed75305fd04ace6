// Stand-in for Google Maps' Circle (the real renderer needs Google Play services, which a Robolectric run lacks):
// a circle on the stand-in GoogleMap; remove() takes it off the map's list of circles.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {
    private final List<Circle> map;
    private final LatLng center;
    private final double radius;

    /** Made by the stand-in GoogleMap, which passes its list of circles. */
    public Circle(CircleOptions options, List<Circle> map) {
        this.map = map;
        center = options.center;
        radius = options.radius;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public void remove() {
        map.remove(this);
    }
}
