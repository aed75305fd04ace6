/*
 * Drives the landing activity in Robolectric with a signed-in user and a GPS location already set,
 * then checks what its Google map shows: the place polygon around a point, the score marker and
 * its info window, rating pins, a map tap, an address search and the learn-more detail. open sets
 * the preferences, permissions and location before building the activity and sets the location
 * again afterwards. It keeps the screen controller, the activity and the map in fields that the
 * helpers read. Robolectric does not run started services, so served runs them inside each
 * waitUntil condition, and placeShownAround combines it with marker and contains to wait for a
 * place and read its score.
 */
package com.evtenor.mysafetipin.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;
import com.evtenor.mysafetipin.AppTest;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.activities.NewLandingActivity;
import com.evtenor.mysafetipin.activities.NewLearnMoreActivity;
import com.evtenor.mysafetipin.adapters.LearnMoreAdapter;
import com.evtenor.mysafetipin.application.EvtenorApplication;
import com.evtenor.mysafetipin.application.Prefs;
import com.evtenor.mysafetipin.services.CloudService;
import com.evtenor.mysafetipin.services.SearchAddressIntentService;
import com.evtenor.mysafetipin.utils.LocationUtility;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import java.lang.reflect.Field;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The older version's landing map: the place and score around the fix, the pins, a tap, a search, learn more. */
public class OldLandingMapTest extends AppTest {
    /**
     * Every test opens at this point, so placeShownAround(LAT, LNG) must find a polygon whose
     * bounds hold it.
     */
    private static final double LAT = 28.6295, LNG = 77.2245; // Barakhamba ATM, a seeded place
    /**
     * The controller is kept so a test can drive the activity's lifecycle (pause, stop, restart)
     * after open.
     */
    private ActivityController<NewLandingActivity> screen;
    private NewLandingActivity landing;
    private GoogleMap map;

    /** The landing screen of a signed-in user whose device has a fix at the ATM, with its map. */
    private void open(User user) throws Exception {
        // Preferences are written before the activity is built, so it starts as a signed-in user
        // with this hash.
        Prefs prefs = EvtenorApplication.getAppInstance().getPref();
        prefs.setUserhash(user.hash);
        prefs.setLoggedIn(true);
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager device = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(device).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A location set before creation is already there when the screen first asks for one.
        fix(device, LAT, LNG);
        landing = (screen = Robolectric.buildActivity(NewLandingActivity.class).setup().visible()).get();
        // The second location comes after setup and visible, so it reaches any listener the screen
        // registered during them.
        fix(device, LAT, LNG);
        // The map helper waits for the fragment's async callback to hand over the GoogleMap of the
        // R.id.map fragment.
        map = map(((SupportMapFragment) landing.getSupportFragmentManager().findFragmentById(R.id.map))::getMapAsync);
    }

    /** Runs the network services the screen started (Robolectric runs none by itself); true when the condition holds. */
    private static boolean served(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        Intent started;
        // Each started service intent is taken off the shadow's queue once, so each request is
        // served one time, and the loop ends when the queue is empty.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = started.getComponent().getClassName();
            // Only these two services are run; any other started service is taken off the queue
            // and dropped unserved.
            if (name.equals(CloudService.class.getName())) {
                Robolectric.buildService(CloudService.class, started).create().startCommand(0, 1);
            } else if (name.equals(SearchAddressIntentService.class.getName())) {
                Robolectric.buildService(SearchAddressIntentService.class, started).create().startCommand(0, 1);
            }
        }
        // The condition is checked after serving, so one call of served is one polling round for
        // waitUntil.
        return condition.call();
    }

    private Marker marker(String title) {
        // Linear scan of the markers by title; null when none matches, which callers read as "not
        // added yet".
        for (Marker m : map.getMarkers()) if (title.equals(m.getTitle())) return m;
        return null;
    }

    /** Waits until a polygon holding the point is on the map with the score marker, then returns the score the marker's window shows. */
    private String placeShownAround(double lat, double lng) throws Exception {
        // The condition holds only with exactly one polygon, so a second polygon on the map keeps
        // it false.
        waitUntil(() -> served(() -> marker("safetyScoreMarker") != null && map.getPolygons().size() == 1
                && contains(map.getPolygons().get(0), lat, lng)));
        Marker scoreMarker = marker("safetyScoreMarker");
        // The score marker's window must already be open without any tap.
        assertTrue(scoreMarker.isInfoWindowShown());
        // The adapter is read by reflection from a private field, and getDeclaredField throws
        // NoSuchFieldException if GoogleMap has no field of that name.
        Field adapter = GoogleMap.class.getDeclaredField("infoWindowAdapter");
        adapter.setAccessible(true);
        // The adapter builds the window view for the marker, and the score is the text of
        // R.id.txt_pin_score inside it, e.g. "4.0".
        return ((TextView) ((GoogleMap.InfoWindowAdapter) adapter.get(map)).getInfoWindow(scoreMarker)
                .findViewById(R.id.txt_pin_score)).getText().toString();
    }

    /**
     * Checks the point against the polygon's bounding box, not its outline, so a point in a box
     * corner outside a non-rectangular shape still counts as inside.
     */
    private static boolean contains(Polygon polygon, double lat, double lng) {
        // Each bound starts at the extreme opposite to it, so the first vertex sets all four; with
        // no points min stays above max and the result is false.
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (LatLng p : polygon.getPoints()) {
            minLat = Math.min(minLat, p.latitude); maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude); maxLng = Math.max(maxLng, p.longitude);
        }
        // E.g. bounds of 28.62..28.64 and 77.22..77.23 hold LAT 28.6295 and LNG 77.2245, since all
        // four comparisons pass.
        return minLat <= lat && lat <= maxLat && minLng <= lng && lng <= maxLng;
    }

    @Test
    public void fixShowsItsPlaceScoreAndThePinsAround() throws Exception {
        User user = new User("Ritu Sen");
        // The rating is saved through the API before the screen opens, so it is in the place's
        // data at the first load; its returned id gives the pin's marker title, id + "typeaudit".
        String pin = call("feeling/saveFeelingApi", "userHash", user.hash, "lat", String.valueOf(LAT),
                "lon", String.valueOf(LNG), "score", "3", "content", "Guard at the ATM").getString("id");
        open(user);

        // The test pins a face-3 rating to "4.0" here, just as it pins a face-0 rating to "1.0" in
        // tapOnTheMapShowsTheTappedPlace.
        assertEquals("4.0", placeShownAround(LAT, LNG)); // one rating, face 3 of 0..4
        assertEquals("Delhi", text(landing, R.id.state_txt));
        // Pin markers are added apart from the score marker, so they are waited on separately.
        waitUntil(() -> marker(pin + "typeaudit") != null);
        map.clickMarker(marker(pin + "typeaudit")); // a pin's tap is taken by the screen: no window of its own
        assertFalse(marker(pin + "typeaudit").isInfoWindowShown());
        map.clickMarker(marker("safetyScoreMarker"));
        assertTrue(marker("safetyScoreMarker").isInfoWindowShown());
    }

    @Test
    public void leavingTheScreenLetsGoOfTheLocationClientAndComingBackConnectsAgain() throws Exception {
        open(new User("Ritu Sen"));
        // The location helper belongs to the application, so it outlives the activity and can be
        // checked after the screen stops.
        LocationUtility location = EvtenorApplication.getAppInstance().getLocationUtility();
        waitUntil(location::isGoogleApiConnected);
        // The client is captured before the stop, so the assertion checks the same object that was
        // connected.
        GoogleApiClient client = location.getGoogleApiClient();
        screen.pause().stop();
        assertFalse(client.isConnected());
        screen.restart().resume();
        // Only the connected state is rechecked; whether the helper now holds the same client
        // object is not asserted.
        waitUntil(location::isGoogleApiConnected);
    }

    @Test
    public void tapOnTheMapShowsTheTappedPlace() throws Exception {
        User user = new User("Dev Malhotra");
        rate(user.hash, 28.6268, 77.2141, 0, "Nobody around at night"); // by the police station
        open(user);
        // The later call needs exactly one polygon again, so the tapped place must replace this
        // first one rather than be added beside it.
        placeShownAround(LAT, LNG);

        map.clickMap(new LatLng(28.6268, 77.2141));
        assertEquals("1.0", placeShownAround(28.6268, 77.2141));
    }

    @Test
    public void searchedAddressShowsItsPlace() throws Exception {
        open(new User("Leela Nair"));
        placeShownAround(LAT, LNG);

        landing.findViewById(R.id.search_btn).performClick();
        AutoCompleteTextView search = landing.findViewById(R.id.search_edit_text);
        search.setText("Chu");
        // Typing "Chu" gives the screen a search query; the suggestions come from the
        // SearchAddressIntentService that served runs, and the wait ends once mAddressIdList has
        // entries.
        waitUntil(() -> served(() -> !landing.mAddressIdList.isEmpty()));
        // After the search action the box must hold the full address asserted below.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Churchgate Station, Churchgate, Mumbai", search.getText().toString());
        // The searched coordinates must lie inside the single new polygon.
        placeShownAround(18.9353, 72.827);
        assertEquals("Mumbai", text(landing, R.id.state_txt));
    }

    @Test
    public void learnMoreShowsThePlaceDetailedScore() throws Exception {
        open(new User("Arjun Das"));
        placeShownAround(LAT, LNG);

        // Learn more puts a LearnMoreAdapter of nine rows into the same list that shows comments.
        landing.findViewById(R.id.lin_learn_more).performClick();
        ListView rows = landing.findViewById(R.id.comment_list);
        assertTrue(rows.getAdapter() instanceof LearnMoreAdapter);
        assertEquals(9, rows.getAdapter().getCount());

        // The detail screen is built by hand with the two extras it reads, the place name and the
        // landing's detailed score matrix.
        NewLearnMoreActivity screen = Robolectric.buildActivity(NewLearnMoreActivity.class, new Intent()
                .putExtra("place_name", "Barakhamba ATM").putExtra("matrix", landing.getPlacePolygonModel().getNewDetailScore()))
                .setup().get();
        assertEquals("Barakhamba ATM", text(screen, R.id.address));
        assertEquals(9, ((ListView) screen.findViewById(R.id.list_learnMore)).getAdapter().getCount());
        // Opening learn more leaves the landing activity running.
        assertFalse(landing.isFinishing());
    }
}
