/*
 * Tests the nearby screen against the server: places near the stored position are listed as cards
 * with their scores, the category buttons switch the list, and the map view marks the same places.
 * The card helper waits for a place's name to appear and climbs from that text to the card that
 * holds the rating button, so the card's safer-route and rating buttons can be pressed. A card's
 * buttons start FindSaferRouteActivity or NearbyRatingActivity with the place's details as extras.
 * One test also rebuilds the screen while the list or the map is shown and checks that the places
 * come back.
 */
package com.evtenor.mysafetipin.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.presentation.findsaferroute.FindSaferRouteActivity;
import com.evtenor.mysafetipin.presentation.nearby_module.NearbyActivity;
import com.evtenor.mysafetipin.presentation.nearby_module.NearbyMapFragment;
import com.evtenor.mysafetipin.presentation.nearby_module.NearbyRatingActivity;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Nearby places: parks, toilets and transport near the user with their safety scores, as a list or on the map. */
public class NearbyTest extends PlacesTest {

    /**
     * Works for both the list and the map view, since it only looks for text on screen.
     */
    private static View card(NearbyActivity activity, String name) throws Exception {
        // The places arrive from the server after the screen opens, so the name is waited for, not
        // looked up once.
        waitUntil(() -> viewWithText(activity, name) != null);
        // The climb below relies on some ancestor of this text being a card that contains
        // btnNearbyRating.
        View card = viewWithText(activity, name);
        while (card.findViewById(R.id.btnNearbyRating) == null) card = (View) card.getParent();
        return card;
    }

    @Test
    public void parksWithScoresOnListAndMapLeadToSaferRouteAndRating() throws Exception {
        String hash = signIn();
        rate(hash, 4.6584, -74.0938, 4, "Guards at the gate");
        here(4.6500, -74.0900);
        // the dashboard opens it with the score it shows ("-" when there is none) and the city
        NearbyActivity activity = Robolectric.buildActivity(NearbyActivity.class,
                new Intent().putExtra("safetyScore", "-").putExtra("locality", "Bogota")).setup().visible().get();
        // The rating of 4 made next to the park shows on its card as a full score.
        View card = card(activity, "Parque Simon Bolivar");
        assertEquals("10/10", ((TextView) card.findViewById(R.id.tvNearbySafeScore)).getText().toString());
        // no public transport within reach here: the user is told so and the parks stay
        activity.findViewById(R.id.btnNearbyTransport).performClick();
        // The transport answer comes back from the server; the toast is the sign it has been
        // handled.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No nearby data available for this location!!", ShadowToast.getTextOfLatestToast());
        // Parks are picked again before the map is opened, so the map shows parks.
        activity.findViewById(R.id.btnNearbyPark).performClick();
        activity.findViewById(R.id.btnNearbyViewMap).performClick();
        // The map view also shows the park's card; the card is found again after the switch and
        // its buttons are used below.
        card = card(activity, "Parque Simon Bolivar");
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.frameLayoutNearby);
        boolean parkMarked = false;
        // The map is a child of the fragment now shown in frameLayoutNearby, not of the activity.
        SupportMapFragment fragment = (SupportMapFragment) shown.getChildFragmentManager().findFragmentById(R.id.google_map);
        // The park's marker sits at the place's own coordinates (4.6583, -74.0939), not at the
        // rated point (4.6584, -74.0938); the doubles are compared exactly.
        for (Marker m : map(fragment::getMapAsync).getMarkers())
            parkMarked |= m.getPosition().latitude == 4.6583 && m.getPosition().longitude == -74.0939;
        assertTrue(parkMarked);
        card.findViewById(R.id.btnNearbySaferRoute).performClick();
        // started waits for the intent and takes it from the queue of started activities.
        Intent route = started(FindSaferRouteActivity.class.getName());
        assertEquals("4.6583", route.getStringExtra("destLat"));
        assertEquals("Parque Simon Bolivar", route.getStringExtra("destName"));
        card.findViewById(R.id.btnNearbyRating).performClick();
        // Only destName is checked here; what the rating screen does with it is tested in
        // NearbyRatingTest.
        assertNotNull(started(NearbyRatingActivity.class.getName()).getStringExtra("destName"));
    }

    @Test
    public void noParkNearShowsTheEmptyCategoryAndTheUserSwitches() throws Exception {
        here(18.9354, 72.8271); // Churchgate, Mumbai: a station, no park
        NearbyActivity activity = Robolectric.buildActivity(NearbyActivity.class,
                new Intent().putExtra("safetyScore", "-").putExtra("locality", "Mumbai")).setup().visible().get();
        // The list exists only once the first answer has been handled.
        waitUntil(() -> activity.findViewById(R.id.rvNearbyList) != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llCategory).getVisibility());
        RecyclerView parks = activity.findViewById(R.id.rvNearbyList);
        // Parks is the category shown first; with no park near, the list is empty while llCategory
        // stays visible so the user can switch.
        assertEquals(0, parks.getAdapter().getItemCount());
        // the map of no park, then the stations
        activity.findViewById(R.id.btnNearbyViewMap).performClick();
        // The map is opened on an empty category before switching; the wait makes sure the map
        // fragment has replaced the list.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frameLayoutNearby) instanceof NearbyMapFragment);
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.frameLayoutNearby);
        // Waits for the map to be ready, so the switch below happens with the map shown.
        map(((SupportMapFragment) shown.getChildFragmentManager().findFragmentById(R.id.google_map))::getMapAsync);
        activity.findViewById(R.id.btnNearbyTransport).performClick();
        // Pressing transport while on the map brings up the station's card.
        card(activity, "Churchgate Station");
    }

    @Test
    public void turningThePhoneOnTheListAndOnTheMapKeepsThePlaces() throws Exception {
        here(4.6500, -74.0900);
        // The controller is kept because recreate() rebuilds the activity as on a turn of the
        // phone, and screen.get() then returns the new instance.
        ActivityController<NearbyActivity> screen = Robolectric.buildActivity(NearbyActivity.class,
                new Intent().putExtra("safetyScore", "-").putExtra("locality", "Bogota")).setup().visible();
        card(screen.get(), "Parque Simon Bolivar");
        // the screen is rebuilt with the list showing, then with the map showing
        card(screen.recreate().get(), "Parque Simon Bolivar");
        screen.get().findViewById(R.id.btnNearbyViewMap).performClick();
        // The lambda reads screen.get() each time, so it always looks at the current activity.
        waitUntil(() -> screen.get().getSupportFragmentManager().findFragmentById(R.id.frameLayoutNearby) instanceof NearbyMapFragment);
        // Second rebuild, with the map showing; the park must still be found, now through the map
        // view.
        card(screen.recreate().get(), "Parque Simon Bolivar");
    }
}
