// Stand-in for the Places SDK's PlacesClient (SDK not served here), for runs and tests on this machine: the current
// place is looked for around the device's last fix (android.location.LocationManager, which Robolectric shadows) in
// the replacement server's place data (its nearbysearch route, on the server that ServerConfig names), on a background
// thread; the task's listeners are called on the main thread, nearest place first. No fix: the task fails.
package com.google.android.libraries.places.api.net;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import com.evtenor.mysafetipin._core.base_config.ServerConfig;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceLikelihood;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONObject;

public class PlacesClient {
    /** How far from the device a place counts as where the device is, in metres. */
    private static final int CURRENT_RADIUS = 2500;
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();
    private final Context context;

    public PlacesClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<FindCurrentPlaceResponse> findCurrentPlace(FindCurrentPlaceRequest request) {
        TaskCompletionSource<FindCurrentPlaceResponse> result = new TaskCompletionSource<>();
        Location fix = lastFix(context);
        BACKGROUND.execute(() -> {
            try {
                if (fix == null) throw new IllegalStateException("The device's location is not known");
                List<PlaceLikelihood> found = new ArrayList<>();
                for (Place place : placesNear(fix.getLatitude(), fix.getLongitude(), CURRENT_RADIUS)) {
                    found.add(new PlaceLikelihood() {
                        @Override
                        public Place getPlace() {
                            return place;
                        }
                    });
                }
                result.setResult(new FindCurrentPlaceResponse(found));
            } catch (Exception e) {
                result.setException(e);
            }
        });
        return result.getTask();
    }

    /** The newer of the gps and network providers' last fixes, or null. */
    public static Location lastFix(Context context) {
        LocationManager device = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = device.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) last = location;
        }
        return last;
    }

    /** The server's places within radius metres of the point, nearest first (blocking: not on the main thread). */
    public static List<Place> placesNear(double lat, double lng, int radius) throws Exception {
        URL url = new URL(String.format(Locale.US, "%smaps/api/place/nearbysearch/json?location=%f,%f&radius=%d",
                ServerConfig.ServerUtil.INSTANCE.newBaseUrl(), lat, lng, radius));
        JSONArray results;
        try (InputStream in = url.openStream()) {
            results = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("results");
        }
        List<Place> places = new ArrayList<>();
        for (int i = 0; i < results.length(); i++) {
            JSONObject p = results.getJSONObject(i);
            JSONObject at = p.getJSONObject("geometry").getJSONObject("location");
            List<Place.Type> types = new ArrayList<>();
            JSONArray names = p.getJSONArray("types");
            for (int t = 0; t < names.length(); t++) {
                for (Place.Type type : Place.Type.values()) {
                    if (type.name().equalsIgnoreCase(names.getString(t))) types.add(type);
                }
            }
            places.add(new Place(p.getString("name"), p.getString("vicinity"),
                    new LatLng(at.getDouble("lat"), at.getDouble("lng")), types));
        }
        return places;
    }
}
