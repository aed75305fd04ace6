package com.evtenor.mysafetipin.tracker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import com.evtenor.mysafetipin.AppTest;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin._core._storage.AppPreferences;
import com.evtenor.mysafetipin.presentation.tracker.TrackerActivity;
import com.evtenor.mysafetipin.stubs.rtdb.RtdbTree;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared by the tracker tests: users and friends made through the server's own routes, the tracker screens. */
abstract class TrackerBase extends AppTest {
    /** A phone user signed up through the server's code check. */
    static final class User {
        final String name, contact, id, hash;

        User(String name) throws Exception {
            this.name = name;
            contact = newContact();
            JSONObject sent = call("user/registerUserV1", "User[userName]", name, "User[contact1]", contact);
            call("user/verifyOTP", "User[contact1]", contact, "User[otp]", sent.getString("otp"));
            id = sent.getString("id");
            hash = Base64.getEncoder().encodeToString((contact + ",k3y9zq").getBytes(StandardCharsets.UTF_8));
        }

        /** What the app keeps once this user has signed up and logged in on the phone. */
        void logIn() {
            AppPreferences.INSTANCE.setUserHash(hash);
            AppPreferences.INSTANCE.setUserContact(contact);
            AppPreferences.INSTANCE.setUserName(name);
        }
    }

    @Before
    public void locationAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** owner asks friend for a friendship and friend accepts it; the owner's friend link id. */
    static String friendship(User owner, User friend) throws Exception {
        JSONObject added = call("cityApi/AddFriendsCityAppV1", "data[userHash]", owner.hash, "data[details]",
                "[{\"referred_to_contact\":\"" + friend.contact + "\",\"referred_to_name\":\"" + friend.name + "\"}]");
        call("cityApi/acceptFriendRequestV1", "data[userHash]", friend.hash, "data[senderId]", owner.id);
        return added.getJSONArray("friendIds").getString(0);
    }

    /** A session owner shares with a friend through the server (as the owner's phone does); its tracker id. */
    static String session(User owner, String friendLink, double lat, double lng) throws Exception {
        return call("cityApi/startTrackingMe", "data[userHash]", owner.hash, "data[friends]", friendLink,
                "data[lat]", String.valueOf(lat), "data[lng]", String.valueOf(lng), "data[safestRoute]", "").getString("trackerId");
    }

    /** The tracker as TrackerActivity.start opens it: own session for "", else the friend's session sessionId. */
    static TrackerActivity openTracker(String sessionId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrackerActivity.class)
                .putExtra("key_tracker", true).putExtra("key_session_id", sessionId);
        TrackerActivity tracker = Robolectric.buildActivity(TrackerActivity.class, intent).setup().get();
        waitUntil(() -> tracker.findViewById(R.id.loadingLayout).getVisibility() == View.GONE);
        return tracker;
    }

    static GoogleMap mapOf(Activity screen) {
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) screen.findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    private static long fixes;

    /** A GPS fix on this device, 10 s after the one before (the location requests ask for at most one per 5 s). */
    static void fix(LocationManager device, double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(++fixes * 10_000_000_000L);
        shadowOf(device).simulateLocation(location);
    }

    /** The node sessions/<id>/<child> of the shared Realtime Database. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> node(String sessionId, String child) {
        Object value = RtdbTree.get().getValue("sessions/" + sessionId + "/" + child);
        return value instanceof Map ? (Map<String, Object>) value : null;
    }

    /** The timeline messages of this type in sessions/<id>/timeline. */
    @SuppressWarnings("unchecked")
    static long timeline(String sessionId, String type) {
        Map<String, Object> all = node(sessionId, "timeline");
        return all == null ? 0 : all.values().stream().filter(m -> type.equals(((Map<String, Object>) m).get("type"))).count();
    }
}
