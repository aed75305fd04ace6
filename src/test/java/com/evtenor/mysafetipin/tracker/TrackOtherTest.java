/*
 * Covers the follower's side of a session. The friend's session is created on the server with the
 * TrackerBase helpers, and the request screen is built with the extras it reads. Its checkbox
 * accepts the request. The tests check the screen opened after accepting and the status under
 * associatedFriends/<link>. They also check the refusal of an already stopped session. A full run
 * has the owner's sharing service publish location and battery, then checks that the follower's
 * tracker shows them until the owner stops.
 */
package com.evtenor.mysafetipin.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.presentation.tracker.TrackerActivity;
import com.evtenor.mysafetipin.presentation.tracker.friend.TrackerRequestScreen;
import com.evtenor.mysafetipin.presentation.tracker.trackme.StartTrackingInForground;
import com.evtenor.mysafetipin.presentation.tracker.trackme.TrackMeFragment;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Following a friend's session: answering the request, the friend on the map, the end of the session. */
public class TrackOtherTest extends TrackerBase {

    private static TrackerRequestScreen requestScreen(User owner, String sessionId) {
        // The request screen reads the owner's id and the session id from these extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrackerRequestScreen.class)
                .putExtra("key_tracker", true).putExtra("friend_id", owner.id).putExtra("key_session_id", sessionId);
        return Robolectric.buildActivity(TrackerRequestScreen.class, intent).setup().get();
    }

    @Test
    public void acceptingTheRequestOpensTheFriendsSession() throws Exception {
        User owner = new User("Asha"), me = new User("Kiran");
        String link = friendship(owner, me);
        String id = session(owner, link, 28.60, 77.20);
        me.logIn();
        TrackerRequestScreen screen = requestScreen(owner, id);
        // Ticking the checkbox accepts the request.
        screen.findViewById(R.id.checkBox).performClick();
        Intent next = nextScreen(screen);
        assertEquals(TrackerActivity.class.getName(), name(next));
        assertEquals(id, next.getStringExtra("key_session_id"));
        // Accepting changes the friend link's status in the session's associatedFriends node to
        // accepted.
        assertEquals("accepted", node(id, "associatedFriends/" + link).get("status"));
    }

    @Test
    public void requestOfAStoppedSessionOpensNothing() throws Exception {
        User owner = new User("Asha"), me = new User("Kiran");
        String link = friendship(owner, me);
        String id = session(owner, link, 28.60, 77.20);
        // The session is stopped on the server before the follower sees the request.
        call("cityApi/StopTrackingMe", "data[userHash]", owner.hash, "data[trackerId]", id);
        me.logIn();
        TrackerRequestScreen screen = requestScreen(owner, id);
        screen.findViewById(R.id.checkBox).performClick();
        // No screen is started on failure, so the wait is on the view model's answer instead.
        waitUntil(() -> screen.getViewModel().getAcceptTrackerRequest().getValue() != null); // the server's answer
        assertEquals("failure", screen.getViewModel().getAcceptTrackerRequest().getValue().getStatus());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // A refused accept leaves the link's status at pending.
        assertEquals("pending", node(id, "associatedFriends/" + link).get("status"));
    }

    @Test
    public void trackingAFriendShowsThemUntilTheyStop() throws Exception {
        User owner = new User("Asha"), me = new User("Kiran");
        String id = session(owner, friendship(owner, me), 28.60, 77.20);
        // the owner's phone: its sharing service publishes the owner and the battery
        owner.logIn();
        // The broadcast is sticky, so a component registering later still reads level 77 of scale
        // 100, which later shows as 77%.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 77).putExtra(BatteryManager.EXTRA_SCALE, 100));
        ServiceController<StartTrackingInForground> ownerPhone = Robolectric.buildService(StartTrackingInForground.class,
                new Intent().putExtra("sessions", id).putExtra("latitude", 28.60).putExtra("longitude", 77.20)).create().startCommand(0, 1);
        // Once user_misc_data exists, the owner's service has published its data.
        waitUntil(() -> node(id, "user_misc_data") != null);
        // The service is stopped before the follower logs in; the data it wrote stays in the
        // session tree.
        ownerPhone.destroy();

        me.logIn();
        // A non-empty id opens the friend's session instead of the user's own.
        TrackerActivity tracker = openTracker(id);
        waitUntil(() -> viewWithText(tracker, "You are tracking Asha") != null);
        assertEquals("77%", ((TextView) tracker.findViewById(R.id.batteryPercentageTextView)).getText().toString());
        MapView mapView = tracker.findViewById(R.id.mapView);
        // The marker is expected at the coordinates the session was started with, 28.60 and 77.20.
        assertTrue(map(mapView::getMapAsync).getMarkers().stream().anyMatch(m -> m.getPosition().equals(new LatLng(28.60, 77.20))));

        call("cityApi/StopTrackingMe", "data[userHash]", owner.hash, "data[trackerId]", id);
        // When the owner stops, the tracker replaces the friend's view with the user's own
        // track-me fragment.
        waitUntil(() -> tracker.getSupportFragmentManager().findFragmentById(R.id.trackerContainer) instanceof TrackMeFragment);
    }
}
