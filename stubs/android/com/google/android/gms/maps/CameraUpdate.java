// Stand-in for Google Maps' CameraUpdate (the real maps SDK needs Google Play services, which a Robolectric run
// lacks): a camera move made by CameraUpdateFactory; the stand-in GoogleMap applies it at once.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;
    private final LatLng target;
    private final float zoom;
    private final float zoomBy;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, float zoomBy, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
        this.bounds = bounds;
        this.padding = padding;
    }

    /**
     * The camera after this update, on a map view of the given size in pixels (256 when not laid out yet). Bounds
     * are fitted as the SDK does: centred, at the largest zoom at which they fit inside the padding (a world 256
     * pixels wide at zoom 0, doubling with each level).
     */
    CameraPosition apply(CameraPosition now, int width, int height) {
        if (bounds != null) {
            double lngSpan = Math.max(1e-9, bounds.northeast.longitude - bounds.southwest.longitude);
            double latSpan = Math.max(1e-9, bounds.northeast.latitude - bounds.southwest.latitude);
            double w = Math.max(1, (width > 0 ? width : 256) - 2 * padding);
            double h = Math.max(1, (height > 0 ? height : 256) - 2 * padding);
            double fit = Math.min(Math.log(w * 360 / (256 * lngSpan)), Math.log(h * 180 / (256 * latSpan))) / Math.log(2);
            return CameraPosition.fromLatLngZoom(bounds.getCenter(), clamp((float) fit));
        }
        return CameraPosition.fromLatLngZoom(target != null ? target : now.target,
                clamp(Float.isNaN(zoom) ? now.zoom + zoomBy : zoom));
    }

    private static float clamp(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
