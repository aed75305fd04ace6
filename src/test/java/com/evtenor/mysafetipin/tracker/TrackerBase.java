package com.evtenor.mysafetipin.tracker;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import com.evtenor.mysafetipin.AppTest;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.presentation.tracker.TrackerActivity;
import com.evtenor.mysafetipin.stubs.rtdb.RtdbTree;
import java.util.Map;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared by the tracker tests: users and friends made through the server's own routes, the tracker screens. */
abstract class TrackerBase extends AppTest {
    @Before
    public void locationAllowed() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** owner asks friend for a friendship and friend accepts it; the owner's friend link id. */
    static String friendship(User owner, User friend) throws Exception {
        String link = addFriend(owner.hash, friend.contact, friend.name);
        call("cityApi/acceptFriendRequestV1", "data[userHash]", friend.hash, "data[senderId]", owner.id);
        return link;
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
