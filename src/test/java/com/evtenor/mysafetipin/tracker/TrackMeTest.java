/*
 * Exercises the user's own tracking session through the tracker screen. trackMeWithFriend makes a
 * friendship, logs the owner in and runs the add-friends screen for a result. It then hands that
 * result back to the tracker. sharing builds on it: it feeds a location fix, taps start sharing
 * and waits until a session id is stored in the preferences. The tests check the cards and chips
 * shown, the data the sharing service writes under sessions/<id>, a friend's acceptance, stopping,
 * and the saved timeline interval. rowOf finds list rows by their text, and callers poll it
 * because lists fill asynchronously.
 */
package com.evtenor.mysafetipin.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin._core._storage.AppPreferences;
import com.evtenor.mysafetipin.presentation.tracker.TrackerActivity;
import com.evtenor.mysafetipin.presentation.tracker.friend.AddFriendsActivity;
import com.evtenor.mysafetipin.presentation.tracker.trackme.StartTrackingInForground;
import com.google.android.gms.maps.MapView;
import com.google.android.material.chip.Chip;
import com.google.android.material.tabs.TabLayout;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The user's own session: adding friends, sharing the location with them, stopping, the timeline setting. */
public class TrackMeTest extends TrackerBase {

    /** owner (friends with friend) opens track-me, taps add friends, ticks friend and adds; the tracker screen. */
    private static TrackerActivity trackMeWithFriend(User owner, User friend) throws Exception {
        friendship(owner, friend);
        owner.logIn();
        // An empty session id opens the user's own session rather than a friend's.
        TrackerActivity tracker = openTracker("");
        tracker.findViewById(R.id.addFriendsCardView).performClick();
        // Robolectric records the add-friends launch instead of running it, so the next line
        // builds that activity from the recorded intent.
        ShadowActivity.IntentForResult asked = shadowOf(tracker).getNextStartedActivityForResult();
        AddFriendsActivity add = Robolectric.buildActivity(AddFriendsActivity.class, asked.intent).setup().get();
        // The friend list loads asynchronously, so the row is awaited before its checkbox is
        // ticked.
        waitUntil(() -> rowOf(add, R.id.addFriendsRecyclerView, friend.name) != null);
        rowOf(add, R.id.addFriendsRecyclerView, friend.name).findViewById(R.id.checkBox).performClick();
        add.findViewById(R.id.addButton).performClick();
        // The add button sets a result and finishes, so finishing marks the result as ready to
        // read.
        waitUntil(add::isFinishing);
        // receiveResult matches the recorded intent to its request code and delivers the add
        // screen's result to the tracker's onActivityResult.
        shadowOf(tracker).receiveResult(asked.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitUntil(() -> rowOf(tracker, R.id.friendsTrackingMeRecyclerView, friend.name) != null);
        return tracker;
    }

    /** The row of the list showing this text, or null. */
    private static View rowOf(Activity screen, int list, String text) {
        ViewGroup rows = screen.findViewById(list);
        // This returns null while the list is not yet laid out, so callers can poll without a null
        // check.
        if (rows == null) return null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The search runs through each row's descendants but returns the whole row, so callers
            // can find sibling views such as its checkbox. Only rows currently attached as
            // children are searched.
            if (viewWithText(rows.getChildAt(i), text) != null) return rows.getChildAt(i);
        }
        return null;
    }

    /** owner has added friend and taps start sharing after a first fix; the tracker screen, sharing. */
    private static TrackerActivity sharing(User owner, User friend) throws Exception {
        TrackerActivity tracker = trackMeWithFriend(owner, friend);
        LocationManager device = (LocationManager) tracker.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled before the fix is pushed through it.
        shadowOf(device).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fix(device, 28.6139, 77.2090);
        // One marker means the fix has reached the map, so start sharing is tapped only after a
        // position is known.
        waitUntil(() -> map(((MapView) tracker.findViewById(R.id.mapView))::getMapAsync).getMarkers().size() == 1);
        tracker.findViewById(R.id.startSharingChip).performClick();
        // The session id stays empty until the start request has been answered.
        waitUntil(() -> !AppPreferences.INSTANCE.getFirebaseSessionId().isEmpty());
        return tracker;
    }

    @Test
    public void addedFriendShowsInTheFriendsTabWithStartSharing() throws Exception {
        TrackerActivity tracker = trackMeWithFriend(new User("Meera"), new User("Ravi"));
        assertEquals(View.GONE, tracker.findViewById(R.id.addFriendsCardView).getVisibility());
        assertEquals(View.VISIBLE, tracker.findViewById(R.id.trackerCardView).getVisibility());
        assertEquals(View.VISIBLE, tracker.findViewById(R.id.startSharingChip).getVisibility());
        // There are three tabs, and index 2 is the settings tab selected in
        // settingsTabSavesTheTimelineInterval.
        assertEquals(3, ((TabLayout) tracker.findViewById(R.id.tabLayout)).getTabCount());
        // unticked, then the list redraws: the box shows the friend taken for sharing again
        rowOf(tracker, R.id.friendsTrackingMeRecyclerView, "Ravi").findViewById(R.id.trackingcheckbox).performClick();
        // Unticking the only friend leaves no one to share with, so start sharing is hidden.
        assertEquals(View.GONE, tracker.findViewById(R.id.startSharingChip).getVisibility());
        ((RecyclerView) tracker.findViewById(R.id.friendsTrackingMeRecyclerView)).getAdapter().notifyDataSetChanged();
        // The row is looked up again on each poll, because the redraw may bind a different view.
        waitUntil(() -> ((CheckBox) rowOf(tracker, R.id.friendsTrackingMeRecyclerView, "Ravi").findViewById(R.id.trackingcheckbox)).isChecked());
    }

    @Test
    public void startSharingOpensASessionThatTheServiceFillsFromTheFixes() throws Exception {
        TrackerActivity tracker = sharing(new User("Meera"), new User("Ravi"));
        String id = AppPreferences.INSTANCE.getFirebaseSessionId();
        assertEquals(View.VISIBLE, tracker.findViewById(R.id.stopSharingChip).getVisibility());
        assertEquals(View.GONE, tracker.findViewById(R.id.startSharingChip).getVisibility());
        // The started service is only recorded, so it is built from this intent further down to
        // run the sharing itself.
        Intent started = shadowOf(tracker).getNextStartedService();
        assertEquals(StartTrackingInForground.class.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getStringExtra("sessions"));

        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(StartTrackingInForground.class, started).create().startCommand(0, 1);
        waitUntil(() -> node(id, "user") != null);
        assertEquals("Meera", node(id, "user").get("name"));
        // This is the latitude of the fix fed in sharing, compared within 1e-9.
        assertEquals(28.6139, (Double) node(id, "location").get("currentlat"), 1e-9);
        fix((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE), 28.6150, 77.2100);
        // The second fix produces one blue timeline message, and the current latitude follows it.
        waitUntil(() -> timeline(id, "blue") == 1);
        assertEquals(28.6150, (Double) node(id, "location").get("currentlat"), 1e-9);
        // the route history keeps an entry for each fix, under its own key
        assertEquals(Set.of(28.6139, 28.6150), node(id, "location_history").values().stream()
                .filter(Map.class::isInstance).map(e -> ((Map<?, ?>) e).get("lat")).collect(Collectors.toSet()));
    }

    @Test
    public void friendCheckedBeforeASearchIsAddedWithTheOneFound() throws Exception {
        User owner = new User("Meera");
        friendship(owner, new User("Ravi"));
        friendship(owner, new User("Asha"));
        owner.logIn();
        TrackerActivity tracker = openTracker("");
        tracker.findViewById(R.id.addFriendsCardView).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(tracker).getNextStartedActivityForResult();
        AddFriendsActivity add = Robolectric.buildActivity(AddFriendsActivity.class, asked.intent).setup().get();
        // Both friends are listed; the first is ticked while the list is unfiltered.
        waitUntil(() -> rowOf(add, R.id.addFriendsRecyclerView, "Ravi") != null);
        rowOf(add, R.id.addFriendsRecyclerView, "Ravi").findViewById(R.id.checkBox).performClick();
        MenuItem search = ((Toolbar) add.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("Asha", false);
        // Waiting for the ticked friend's row to vanish shows that the search filter has been
        // applied.
        waitUntil(() -> rowOf(add, R.id.addFriendsRecyclerView, "Ravi") == null);
        rowOf(add, R.id.addFriendsRecyclerView, "Asha").findViewById(R.id.checkBox).performClick();
        add.findViewById(R.id.addButton).performClick();
        waitUntil(add::isFinishing);
        shadowOf(tracker).receiveResult(asked.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitUntil(() -> rowOf(tracker, R.id.friendsTrackingMeRecyclerView, "Asha") != null);
        // The friend ticked before the search is added too, even though its row was hidden when
        // add was tapped.
        assertNotNull(rowOf(tracker, R.id.friendsTrackingMeRecyclerView, "Ravi"));
    }

    @Test
    public void friendAcceptingIsShownAsTrackingOnTheirRow() throws Exception {
        User owner = new User("Meera"), friend = new User("Ravi");
        TrackerActivity tracker = sharing(owner, friend);
        View row = rowOf(tracker, R.id.friendsTrackingMeRecyclerView, "Ravi");
        // The tracking label stays hidden until the friend accepts.
        assertEquals(View.GONE, row.findViewById(R.id.tvtracking).getVisibility());
        // the friend accepts on their phone
        call("cityApi/TrackMeRequestAccepted", "data[userHash]", friend.hash, "data[senderId]", owner.id,
                "data[trackerId]", AppPreferences.INSTANCE.getFirebaseSessionId());
        // The row is re-queried on each poll, since the accepted state arrives asynchronously and
        // may rebind rows.
        waitUntil(() -> rowOf(tracker, R.id.friendsTrackingMeRecyclerView, "Ravi").findViewById(R.id.tvtracking).getVisibility() == View.VISIBLE);
    }

    @Test
    public void stopSharingEndsTheSessionAndOffersAddFriendsAgain() throws Exception {
        TrackerActivity tracker = sharing(new User("Meera"), new User("Ravi"));
        String id = AppPreferences.INSTANCE.getFirebaseSessionId();
        tracker.findViewById(R.id.stopSharingChip).performClick();
        // The toast text shows that the stop request has completed.
        waitUntil(() -> "Tracking stopped".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, tracker.findViewById(R.id.addFriendsCardView).getVisibility());
        assertEquals(View.GONE, tracker.findViewById(R.id.trackerCardView).getVisibility());
        // The session id is cleared to an empty string, the same value sharing waits to see
        // change.
        assertEquals("", AppPreferences.INSTANCE.getFirebaseSessionId());
        // track_me_status holds a plain value, not a map, so it is read from the tree directly
        // instead of through node().
        assertEquals("stopped", com.evtenor.mysafetipin.stubs.rtdb.RtdbTree.get().getValue("sessions/" + id + "/track_me_status"));
    }

    @Test
    public void settingsTabSavesTheTimelineInterval() throws Exception {
        TrackerActivity tracker = trackMeWithFriend(new User("Meera"), new User("Ravi"));
        ((TabLayout) tracker.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // The settings tab's content appears only after selection, so its chips are awaited.
        waitUntil(() -> tracker.findViewById(R.id.chip10) != null);
        // Five is the interval checked by default.
        assertTrue(((Chip) tracker.findViewById(R.id.chip5)).isChecked());
        tracker.findViewById(R.id.chip10).performClick();
        tracker.findViewById(R.id.saveButton).performClick();
        // The saved interval is stored in minutes, as the getter name states.
        assertEquals(10, AppPreferences.INSTANCE.getBlueTimeLineMsgIntervalTimeInMin());
    }
}
