package com.evtenor.mysafetipin.places;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
        rate(signIn(), 12.9717, 77.5947, 4, "Lively and safe");
        here(28.6139, 77.2090);
        SearchPlaceActivity activity = Robolectric.buildActivity(SearchPlaceActivity.class).setup().visible().get();
        SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map);
        GoogleMap map = map(fragment::getMapAsync);
        // the screen opens the Places search at once; the user picks a place there
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("name", "MG Road").putExtra("address", "MG Road, Bengaluru")
                        .putExtra("lat", 12.9716).putExtra("lng", 77.5946));
        TextView score = activity.findViewById(R.id.scoreCollapsedScoreTextView);
        waitUntil(() -> !map.getMarkers().isEmpty());
        assertEquals("10.0/10", score.getText().toString());
        assertEquals(12.9716, map.getMarkers().get(0).getPosition().latitude, 0);
        // the searched place is kept apart; the user's own position stays
        assertEquals("12.9716", AppPreferences.INSTANCE.getSearchlatitude());
        assertEquals("28.6139", AppPreferences.INSTANCE.getLatitude());
        assertEquals("77.209", AppPreferences.INSTANCE.getLongitude());
    }
}
