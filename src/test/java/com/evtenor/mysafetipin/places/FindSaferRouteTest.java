/*
 * Checks that route finding scores each candidate route by ratings placed along it. pick() fills
 * the origin and destination by answering the search screen's result. Ratings on the direct route
 * and on an alternative one decide the order, and a destination too far away is refused with a
 * toast. A second test starts the screen with an unreachable server and expects routes to be
 * scored once retry runs through a proxy.
 */
package com.evtenor.mysafetipin.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.presentation.findsaferroute.FindSaferRouteActivity;
import com.google.android.gms.maps.SupportMapFragment;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Find safer route: the routes between two searched places, scored by the ratings along them, safest first. */
public class FindSaferRouteTest extends PlacesTest {

    /** Taps a location field and picks a place in the Places search it opens. */
    private static void pick(Activity activity, int field, double lat, double lng) {
        // Tapping the field starts a search for a result, which is answered with RESULT_OK and a
        // place whose name is "lat,lng", with an empty address.
        activity.findViewById(field).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("name", lat + "," + lng).putExtra("address", "").putExtra("lat", lat).putExtra("lng", lng));
    }

    @Test
    public void routesAreListedSafestFirstAndTooFarIsRefused() throws Exception {
        String hash = signIn();
        // Score 4 beside the way, on one of the alternative routes.
        rate(hash, 13.02, 80.208, 4, ""); // beside the way: on one of the alternative routes
        // Score 0 half-way along the straight route from origin to destination.
        rate(hash, 13.02, 80.20, 0, "");  // half-way on the direct route
        Activity activity = Robolectric.buildActivity(FindSaferRouteActivity.class).setup().visible().get();
        // Waits for the map to be ready before any place is picked.
        map(((SupportMapFragment) ((FindSaferRouteActivity) activity).getSupportFragmentManager().findFragmentById(R.id.map))::getMapAsync);
        pick(activity, R.id.originLocationEditText, 13.00, 80.20);
        pick(activity, R.id.destinationLocationEditText, 28.61, 77.21);
        // Choosing Delhi from this origin is refused with a toast, before any route is listed.
        assertEquals("Could not find a safe route to this place", ShadowToast.getTextOfLatestToast());
        pick(activity, R.id.destinationLocationEditText, 13.04, 80.20);
        RecyclerView routes = activity.findViewById(R.id.recycler_safe_routes);
        List<String> scores = new ArrayList<>();
        // The scores are read again on every poll because rows are rebuilt as scores arrive;
        // polling stops at three rows.
        waitUntil(() -> {
            scores.clear();
            for (int i = 0; i < routes.getChildCount(); i++)
                scores.add(((TextView) routes.getChildAt(i).findViewById(R.id.safetyScoreTextView)).getText().toString());
            return scores.size() == 3;
        });
        // Safest first: 10/10, then 2/10, then 0/10.
        assertEquals(List.of("10/10", "2/10", "0/10"), scores);
        // Only the first row's safestRouteLabel is checked, and it must be visible.
        assertEquals(View.VISIBLE, routes.getChildAt(0).findViewById(R.id.safestRouteLabel).getVisibility());
    }

    @Test
    public void withTheScoreServiceOutOfReachTheRouteIsScoredOnRetry() throws Exception {
        String hash = signIn();
        rate(hash, 13.02, 80.20, 0, "");
        String server = System.getProperty("mysafetipin.server");
        // The property is swapped only while the screen is created, so whatever the screen sets up
        // then sees the unresolvable host.
        System.setProperty("mysafetipin.server", "http://nohost.invalid/"); // the score service's name does not resolve
        Activity activity;
        try {
            activity = Robolectric.buildActivity(FindSaferRouteActivity.class).setup().visible().get();
        } finally {
            // Restored in finally, so later tests get the real server even if creation throws.
            System.setProperty("mysafetipin.server", server);
        }
        map(((SupportMapFragment) ((FindSaferRouteActivity) activity).getSupportFragmentManager().findFragmentById(R.id.map))::getMapAsync);
        pick(activity, R.id.originLocationEditText, 13.00, 80.20);
        pick(activity, R.id.destinationLocationEditText, 13.04, 80.20);
        View offline = activity.findViewById(R.id.noInternetLayout);
        // The failed score request shows the no-internet layout.
        waitUntil(() -> offline.getVisibility() == View.VISIBLE);
        URL url = new URL(server); // the connection is back, here through a proxy that reaches the service
        // The standard JVM proxy properties send HTTP requests for the unresolvable host to the
        // real server. url.getPort() is -1 unless the server URL names a port.
        System.setProperty("http.proxyHost", url.getHost());
        System.setProperty("http.proxyPort", String.valueOf(url.getPort()));
        try {
            activity.findViewById(R.id.retryButton).performClick();
            RecyclerView routes = activity.findViewById(R.id.recycler_safe_routes);
            waitUntil(() -> routes.getChildCount() > 0);
            String route = ((TextView) routes.getChildAt(0).findViewById(R.id.timeDurationTextView)).getText().toString();
            // A duration and distance such as "12 mins (3.4 km)" match.
            assertTrue(route, route.matches("\\d+ mins? \\(\\d+(\\.\\d+)? km\\)")); // the leg that failed, scored
        } finally {
            // The proxy properties are cleared so they do not carry over into other tests.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }
}
