// Stand-in for Google Maps' Polygon (the real maps SDK needs Google Play services, which a Robolectric run lacks):
// an area on the stand-in GoogleMap; remove() takes it off the map's list of areas.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final List<Polygon> map;
    private final List<LatLng> points;
    private int strokeColor;
    private int fillColor;
    private float strokeWidth;

    /** Made by the stand-in GoogleMap, which passes its list of areas. */
    public Polygon(PolygonOptions options, List<Polygon> map) {
        this.map = map;
        points = new ArrayList<>(options.getPoints());
        strokeColor = options.getStrokeColor();
        fillColor = options.getFillColor();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
    }

    public void remove() {
        map.remove(this);
    }
}
