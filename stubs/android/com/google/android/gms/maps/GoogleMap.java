// Stand-in for Google Maps' GoogleMap (the real renderer needs Google Play services, which a Robolectric run lacks):
// it draws nothing but keeps what the app puts on it (markers, polylines, polygons, the camera, UI settings,
// listeners), applies camera moves at once, and lets a test tap it as a user would: clickMarker, clickMap,
// longClickMap, clickPolyline and dragMarker call the app's listeners with the SDK's rules (a marker click whose
// listener returns false, or that has none, centres the camera on the marker and opens its info window). Taps on
// the map's view (MapView) become map clicks too.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final View view;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private InfoWindowAdapter infoWindowAdapter;
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), CameraUpdate.MIN_ZOOM);
    private boolean myLocationEnabled;
    private OnMapClickListener onMapClick;
    private OnMapLongClickListener onMapLongClick;
    private OnMarkerClickListener onMarkerClick;
    private OnMarkerDragListener onMarkerDrag;
    private OnPolylineClickListener onPolylineClick;

    GoogleMap(View view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, polygons);
        polygons.add(polygon);
        return polygon;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, circles);
        circles.add(circle);
        return circle;
    }

    /** Removes every marker, polyline, polygon and circle. */
    public void clear() {
        markers.clear();
        polylines.clear();
        polygons.clear();
        circles.clear();
    }

    /** Screen points and map points under the current camera. */
    public Projection getProjection() {
        return new Projection(this, view.getWidth(), view.getHeight());
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera, view.getWidth(), view.getHeight());
    }

    /** The camera lands at once, as at the end of the SDK's animation. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClick = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        onMapLongClick = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClick = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        onMarkerDrag = listener;
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        onPolylineClick = listener;
    }

    /** Hands the callback, on the main looper, a picture of the map's view. */
    public void snapshot(SnapshotReadyCallback callback) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth() > 0 ? view.getWidth() : 256,
                view.getHeight() > 0 ? view.getHeight() : 256, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        new Handler(Looper.getMainLooper()).post(() -> callback.onSnapshotReady(bitmap));
    }

    // What is on the map, for tests: copies, in the order added.

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public List<Polygon> getPolygons() {
        return new ArrayList<>(polygons);
    }

    // A user's gestures, for tests.

    /** A tap on the marker (which must be on the map). */
    public void clickMarker(Marker marker) {
        if (!markers.contains(marker)) throw new IllegalArgumentException(marker + " is not on the map");
        if (onMarkerClick == null || !onMarkerClick.onMarkerClick(marker)) {
            camera = CameraPosition.fromLatLngZoom(marker.getPosition(), camera.zoom);
            if (marker.getTitle() != null) marker.showInfoWindow();
        }
    }

    /** A tap on the map, away from markers, at the given point. */
    public void clickMap(LatLng point) {
        if (onMapClick != null) onMapClick.onMapClick(point);
    }

    public void longClickMap(LatLng point) {
        if (onMapLongClick != null) onMapLongClick.onMapLongClick(point);
    }

    /** A tap on the line; as in the SDK, only clickable lines report it. */
    public void clickPolyline(Polyline polyline) {
        if (!polylines.contains(polyline)) throw new IllegalArgumentException("the polyline is not on the map");
        if (polyline.isClickable() && onPolylineClick != null) onPolylineClick.onPolylineClick(polyline);
    }

    /** A long press on a draggable marker, a drag, and a drop at the given point. */
    public void dragMarker(Marker marker, LatLng to) {
        if (!markers.contains(marker) || !marker.isDraggable()) return;
        if (onMarkerDrag != null) onMarkerDrag.onMarkerDragStart(marker);
        marker.setPosition(to);
        if (onMarkerDrag != null) {
            onMarkerDrag.onMarkerDrag(marker);
            onMarkerDrag.onMarkerDragEnd(marker);
        }
    }

    /** The point under pixel (x, y) of the map's view: the camera target is at the centre (Mercator scale). */
    LatLng fromScreenLocation(float x, float y) {
        double degreesPerPixel = 360.0 / (256.0 * Math.pow(2, camera.zoom));
        return new LatLng(
                camera.target.latitude - (y - view.getHeight() / 2f) * degreesPerPixel * Math.cos(Math.toRadians(camera.target.latitude)),
                camera.target.longitude + (x - view.getWidth() / 2f) * degreesPerPixel);
    }

    /** Pixel (x, y) of the map's view under the point: the inverse of fromScreenLocation. */
    float[] toScreenLocation(LatLng point) {
        double degreesPerPixel = 360.0 / (256.0 * Math.pow(2, camera.zoom));
        return new float[]{
                (float) (view.getWidth() / 2f + (point.longitude - camera.target.longitude) / degreesPerPixel),
                (float) (view.getHeight() / 2f - (point.latitude - camera.target.latitude) / (degreesPerPixel * Math.cos(Math.toRadians(camera.target.latitude))))};
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }
}
