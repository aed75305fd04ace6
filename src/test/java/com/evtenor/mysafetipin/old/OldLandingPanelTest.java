/*
 * Tests the landing activity's sliding comment panel and navigation drawer, and the screens that
 * the drawer and buttons start, in Robolectric with CloudService requests served. landing() signs
 * a user in, grants location, sets the GPS location before and after building the activity, and
 * clears the activities started on opening, so each test sees only the ones it triggers. serve
 * runs the queued CloudService intents and returns their actions. nextForResult serves on each
 * waitUntil round until the screen starts something for a result. Tests then hand a result back
 * with receiveResult in place of the started screen.
 */
package com.evtenor.mysafetipin.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import com.evtenor.mysafetipin.AppTest;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.activities.AlertActivity;
import com.evtenor.mysafetipin.activities.AvailablePolygons;
import com.evtenor.mysafetipin.activities.AuditActivity;
import com.evtenor.mysafetipin.activities.CityDetailsActivity;
import com.evtenor.mysafetipin.activities.EnterPhoneActivity;
import com.evtenor.mysafetipin.activities.InviteFriendsActivity;
import com.evtenor.mysafetipin.activities.LoginActivity;
import com.evtenor.mysafetipin.activities.MyPostActivity;
import com.evtenor.mysafetipin.activities.NewLandingActivity;
import com.evtenor.mysafetipin.activities.NoScoreActivity;
import com.evtenor.mysafetipin.activities.NotificationActivity;
import com.evtenor.mysafetipin.application.EvtenorApplication;
import com.evtenor.mysafetipin.application.Prefs;
import com.evtenor.mysafetipin.presentation.settings.SettingsActivity;
import com.evtenor.mysafetipin.services.CloudService;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The landing screen's panel of comments, its drawer, the cities to pick from, the user's settings and log out. */
public class OldLandingPanelTest extends AppTest {
    /** The landing screen of a signed-in user at this fix. */
    private static NewLandingActivity landing(String hash, double lat, double lng) {
        // Preferences are written before the build, so the activity starts signed in as this hash.
        Prefs prefs = EvtenorApplication.getAppInstance().getPref();
        prefs.setUserhash(hash);
        prefs.setLoggedIn(true);
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager device = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(device).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A location set before the build is there when the screen first asks for one.
        fix(device, lat, lng);
        NewLandingActivity landing = Robolectric.buildActivity(NewLandingActivity.class).setup().visible().get();
        // The second location, after setup, reaches any listener the screen registered while it
        // was set up.
        fix(device, lat, lng);
        while (shadowOf(landing).getNextStartedActivityForResult() != null) shadowOf(landing).getNextStartedActivity();
        // The empty body is intended: the call itself empties the remaining plain-start queue.
        while (shadowOf(landing).getNextStartedActivity() != null) { }
        return landing;
    }

    /** Runs the CloudService requests started so far, as the system would; their actions. */
    private static List<String> serve() {
        // Only CloudService intents are run and recorded; any other started service is taken off
        // the queue and dropped.
        List<String> actions = new ArrayList<>();
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (CloudService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(CloudService.class, started).create().startCommand(0, 1);
                // The action is recorded after the run; tests match on it, e.g.
                // "intent.action.getPolygon".
                actions.add(started.getAction());
            }
        }
        return actions;
    }

    /** Serves requests until the screen starts its next one for a result. */
    private static IntentForResult nextForResult(Activity screen) throws Exception {
        // A one-element array holds the result because the lambda cannot assign a local variable.
        IntentForResult[] next = new IntentForResult[1];
        // Every round serves first, since a served reply may be what leads the screen to start the
        // activity.
        waitUntil(() -> { serve(); return (next[0] = shadowOf(screen).getNextStartedActivityForResult()) != null; });
        return next[0];
    }

    /** The comments a list shows, less its footers. */
    private static int shown(ListView list) {
        // The adapter's count includes footer views, so they are subtracted; a list without an
        // adapter counts as zero comments.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static void drawerItem(NewLandingActivity landing, int position) {
        // The drawer fragment's root view is cast to ListView, and positions index its rows.
        ListView items = (ListView) landing.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        // getChildAt needs the row to be laid out; the position is also passed as the row id.
        items.performItemClick(items.getChildAt(position), position, position);
    }

    @Test
    public void commentsOfThePlaceOpenWithThePanelAndPageInAsTheListScrolls() throws Exception {
        User user = new User("Ritu Sen");
        double lat = 19.0176, lng = 72.8562;
        // Twenty-one ratings at one point, one more than the first page of 20 the test waits for.
        for (int i = 1; i <= 21; i++) rate(user.hash, lat, lng, 3, "Busy market lane " + i);
        NewLandingActivity landing = landing(user.hash, lat, lng);
        waitUntil(() -> { serve(); return landing.getPlacePolygonModel() != null; });
        SlidingUpPanelLayout panel = landing.findViewById(R.id.sliding_layout);
        // The user drags the panel up; the drag's settling runs on drawing, which the host skips: the panel's listener is told.
        Field listener = NewLandingActivity.class.getDeclaredField("panelSlideListener");
        listener.setAccessible(true);
        ((SlidingUpPanelLayout.PanelSlideListener) listener.get(landing)).onPanelExpanded(panel);
        ListView comments = landing.findViewById(R.id.comment_list);
        waitUntil(() -> { serve(); return shown(comments) == 20; });
        // The last rating saved must be among the first page shown.
        assertTrue(viewWithText(comments, "Busy market lane 21") != null);
        // Selecting row 20, one past the first page's last index 19, scrolls the list to its end;
        // the wait then expects a 21st comment.
        comments.setSelection(20);
        waitUntil(() -> { serve(); return shown(comments) == 21; });
    }

    @Test
    public void drawerOpensEachScreen() throws Exception {
        NewLandingActivity landing = landing(new User("Neha Das").hash, 28.6315, 77.2167);
        // Drawer rows 0 to 3 in order; row 4 (cities) and row 6 (log out) are tested separately,
        // and row 5 is checked after the loop.
        Class<?>[] screens = {MyPostActivity.class, AuditActivity.class, InviteFriendsActivity.class, SettingsActivity.class};
        for (int i = 0; i < screens.length; i++) {
            drawerItem(landing, i);
            assertEquals(screens[i].getName(), name(nextScreen(landing)));
        }
        drawerItem(landing, 5);
        assertEquals(NotificationActivity.class.getName(), name(nextScreen(landing)));
    }

    @Test
    public void citiesFromTheDrawerMoveTheMapToThePickedCity() throws Exception {
        NewLandingActivity landing = landing(new User("Irfan Ali").hash, 28.6315, 77.2167);
        // Start-up requests are served first, so their replies are handled before the drawer is
        // used.
        serve();
        drawerItem(landing, 4);
        IntentForResult cities = nextForResult(landing);
        assertEquals(CityDetailsActivity.class.getName(), name(cities.intent));
        // The request code of the city picker; the result below is matched to the screen through
        // cities.intent.
        assertEquals(564, cities.requestCode);
        ActivityController<CityDetailsActivity> picker = Robolectric.buildActivity(CityDetailsActivity.class, cities.intent).setup();
        ListView list = picker.get().findViewById(R.id.listViewShare);
        View mumbai = viewWithText(list, "Mumbai");
        // The row is found by its text, and its adapter position is what the click needs.
        int at = list.getPositionForView(mumbai);
        list.performItemClick(mumbai, at, at);
        // Picking a row finishes the picker with the city's coordinates as string extras, e.g.
        // "19.0760".
        assertTrue(picker.get().isFinishing());
        Intent picked = shadowOf(picker.get()).getResultIntent();
        assertEquals("19.0760", picked.getStringExtra("currentLat"));
        // The picker's own result intent is delivered to the landing screen as if the picker had
        // returned.
        shadowOf(landing).receiveResult(cities.intent, Activity.RESULT_OK, picked);
        // The wait only ends once the loaded place's district is Mumbai.
        waitUntil(() -> { serve(); return landing.getPlacePolygonModel() != null
                && "Mumbai".equals(landing.getPlacePolygonModel().getDistrict()); });
    }

    @Test
    public void noScoreScreenHandsThePickedCityBack() throws Exception {
        User user = new User("Farah Khan");
        // Only the hash is set; this screen is not marked as logged in.
        EvtenorApplication.getAppInstance().getPref().setUserhash(user.hash);
        ActivityController<NoScoreActivity> noScore = Robolectric.buildActivity(NoScoreActivity.class).setup();
        noScore.get().findViewById(R.id.lin_view_cities).performClick();
        IntentForResult cities = nextForResult(noScore.get());
        assertEquals(CityDetailsActivity.class.getName(), name(cities.intent));
        // A hand-made result takes the place of the picker, with the coordinates as strings.
        Intent delhi = new Intent().putExtra("currentLat", "28.6139").putExtra("currentLng", "77.209");
        shadowOf(noScore.get()).receiveResult(cities.intent, Activity.RESULT_OK, delhi);
        // The no-score screen finishes at once and passes the same extras on as its own result.
        assertTrue(noScore.get().isFinishing());
        assertEquals("28.6139", shadowOf(noScore.get()).getResultIntent().getStringExtra("currentLat"));
    }

    @Test
    public void longPressInThePlaceListsTheAreasHoldingItAndShowsThePickedOne() throws Exception {
        User user = new User("Anil Rao");
        double lat = 18.9402, lng = 72.8351;
        rate(user.hash, lat, lng, 4, "Lit and busy");
        NewLandingActivity landing = landing(user.hash, lat, lng);
        GoogleMap map = map(((SupportMapFragment) landing.getSupportFragmentManager().findFragmentById(R.id.map))::getMapAsync);
        // serve returns only the actions of its own round, so the wait ends on the round that ran
        // a getPolygon request.
        waitUntil(() -> serve().contains("intent.action.getPolygon"));
        waitUntil(() -> landing.getSafetyScore() > 0);
        // The score is reset to 0, so the final check that it is above 0 shows that the picked
        // area set a new score.
        landing.setSafetyScore(0);
        map.longClickMap(new LatLng(lat, lng));
        IntentForResult areas = nextForResult(landing);
        assertEquals(AvailablePolygons.class.getName(), name(areas.intent));
        ActivityController<AvailablePolygons> picker = Robolectric.buildActivity(AvailablePolygons.class, areas.intent).setup();
        ListView list = picker.get().findViewById(R.id.listViewShare);
        // The first area in the list is picked.
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(landing).receiveResult(areas.intent, Activity.RESULT_OK, shadowOf(picker.get()).getResultIntent());
        assertTrue(landing.getSafetyScore() > 0);
    }

    @Test
    public void stayWithMeAsksAnEmailUserForAPhoneAndStoresIt() throws Exception {
        // An email account has no phone, so "stay with me" first has to ask for one.
        String hash = emailUser("tara" + newContact() + "@example.org", "secret12");
        NewLandingActivity landing = landing(hash, 28.6315, 77.2167);
        serve();
        landing.findViewById(R.id.know_more_container).performClick();
        IntentForResult phone = nextForResult(landing);
        assertEquals(EnterPhoneActivity.class.getName(), name(phone.intent));
        String contact = newContact();
        // The phone is handed back as if EnterPhoneActivity had returned; the screen then starts
        // the friends picker.
        shadowOf(landing).receiveResult(phone.intent, Activity.RESULT_OK, new Intent().putExtra("class_contact_number", contact));
        IntentForResult friends = nextForResult(landing);
        assertEquals(InviteFriendsActivity.class.getName(), name(friends.intent));
        assertTrue(friends.intent.getBooleanExtra("extra.fromStayWithMe", false));
        assertFalse(landing.isFinishing()); // stays open for the picked friends (request 258)
        // The handed-back number must be stored on the account as contact1, read back through the
        // API.
        assertEquals(contact, call("user/getUserDetailsV1", "userHash", hash).getJSONObject("user").getString("contact1"));
    }

    @Test
    public void logOutFromTheDrawerClearsTheUserAndOpensLogIn() throws Exception {
        NewLandingActivity landing = landing(new User("Maya Pillai").hash, 28.6315, 77.2167);
        serve();
        drawerItem(landing, 6);
        IntentForResult confirm = nextForResult(landing);
        assertEquals(AlertActivity.class.getName(), name(confirm.intent));
        // The confirmation is answered with OK and no data.
        shadowOf(landing).receiveResult(confirm.intent, Activity.RESULT_OK, null);
        Intent[] next = new Intent[1];
        // Started activities are taken until one that is not the alert screen.
        waitUntil(() -> { serve(); return (next[0] = shadowOf(landing).getNextStartedActivity()) != null
                && !AlertActivity.class.getName().equals(name(next[0])); });
        assertEquals(LoginActivity.class.getName(), name(next[0]));
        Prefs prefs = EvtenorApplication.getAppInstance().getPref();
        // Log out leaves the preferences signed out, with no user hash.
        assertFalse(prefs.isloggedIn());
        assertNull(prefs.getUserhash());
    }
}
