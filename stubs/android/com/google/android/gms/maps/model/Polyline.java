// Stand-in for Google Maps' Polyline (the real maps SDK needs Google Play services, which a Robolectric run lacks):
// a line on the stand-in GoogleMap, changeable as in the SDK; remove() takes it off the map's list of lines.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> map;
    private final List<LatLng> points;
    private final float width;
    private final int color;
    private boolean visible = true;
    private boolean clickable;
    private float zIndex;
    private Object tag;

    /** Made by the stand-in GoogleMap, which passes its list of lines. */
    public Polyline(PolylineOptions options, List<Polyline> map) {
        this.map = map;
        points = new ArrayList<>(options.getPoints());
        width = options.getWidth();
        color = options.getColor();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void remove() {
        map.remove(this);
    }
}
