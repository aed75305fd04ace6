/*
 * Drives the place search: the screen starts the Places search for a result as soon as it opens,
 * the test runs that search activity itself, types a query, picks the single match and hands the
 * result back. The screen then asks the server for the picked place's score and shows it on the
 * map and on the collapsed card. The picked coordinates are stored in the search fields of
 * AppPreferences, and the user's own latitude and longitude, set by here, stay as they were.
 */
package com.evtenor.mysafetipin.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin._core._storage.AppPreferences;
import com.evtenor.mysafetipin.presentation.searchplace.SearchPlaceActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Search place: the place picked in the Places search gets its safety score (GetScore) on the map and card. */
public class SearchPlaceTest extends PlacesTest {

    @Test
    public void thePickedPlaceShowsItsSafetyScore() throws Exception {
        // The rating at 28.5932, 77.2198 is what gives the picked place its score.
        rate(signIn(), 28.5932, 77.2198, 4, "Lively and safe");
        here(28.6139, 77.2090);
        SearchPlaceActivity activity = Robolectric.buildActivity(SearchPlaceActivity.class).setup().visible().get();
        SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map);
        GoogleMap map = map(fragment::getMapAsync);
        // the screen opens the Places search at once; the user types and picks a place there
        Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity places = Robolectric.buildActivity(Class.forName(name(search)).asSubclass(Activity.class), search).setup().visible().get();
        ((EditText) places.findViewById(android.R.id.input)).setText("lodhi");
        ListView found = places.findViewById(android.R.id.list);
        // The search results load asynchronously; the query is expected to match exactly one
        // place.
        waitUntil(() -> found.getCount() == 1);
        shadowOf(found).performItemClick(0);
        // Picking a row ends the search with its result.
        assertTrue(places.isFinishing());
        // Delivers the search's result code and intent to the screen, as the system would when the
        // search closes.
        shadowOf(activity).receiveResult(search, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        TextView score = activity.findViewById(R.id.scoreCollapsedScoreTextView);
        // The marker appears once the score has arrived, so it is the signal that the card is
        // filled.
        waitUntil(() -> !map.getMarkers().isEmpty());
        assertEquals("10.0/10", score.getText().toString());
        // The marker is at the place's coordinates (28.5931), not at the rated point (28.5932); a
        // delta of 0 means the values must be equal.
        assertEquals(28.5931, map.getMarkers().get(0).getPosition().latitude, 0);
        // the searched place is kept apart; the user's own position stays
        assertEquals("28.5931", AppPreferences.INSTANCE.getSearchlatitude());
        assertEquals("28.6139", AppPreferences.INSTANCE.getLatitude());
        // here stored String.valueOf(77.2090), which is "77.209", so this shows the longitude was
        // left alone.
        assertEquals("77.209", AppPreferences.INSTANCE.getLongitude());
    }
}
