// Stand-in for Google Maps' MapView (the real renderer needs Google Play services, which a Robolectric run lacks):
// a plain FrameLayout holding a stand-in GoogleMap. getMapAsync calls back on the main looper once onCreate has
// run, as in the SDK; the other lifecycle calls the app forwards have nothing to do. A tap on the view (a touch,
// or performClick at the centre) is a click on the map at that point.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private boolean created;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xffe8e4da);
        setClickable(true);
        setContentDescription("Map");
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (created) new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
        else waiting.add(callback);
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
        for (OnMapReadyCallback callback : waiting) getMapAsync(callback);
        waiting.clear();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) map.clickMap(map.fromScreenLocation(event.getX(), event.getY()));
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        map.clickMap(map.getCameraPosition().target);
        return true;
    }
}
