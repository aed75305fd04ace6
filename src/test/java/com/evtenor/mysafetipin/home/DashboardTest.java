/*
 * Builds the home screen (DashboardActivty) with different stored users and positions and checks
 * the cards it fills in and the screens they start. open builds the screen through setup. rows
 * counts the children of a container, and the tests poll it until loading has filled a card row.
 * opened clicks a view and returns the class of the screen it started. Positions come either from
 * a location fix or from values stored as the app stores them after one.
 */
package com.evtenor.mysafetipin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewpager.widget.ViewPager;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin._core._storage.AppPreferences;
import com.evtenor.mysafetipin._core._vo.Resource;
import com.evtenor.mysafetipin.presentation.comments.CommentsActivity;
import com.evtenor.mysafetipin.presentation.dashboard.DashboardActivty;
import com.evtenor.mysafetipin.presentation.findsaferroute.FindSaferRouteActivity;
import com.evtenor.mysafetipin.presentation.findsupport.FindSupportActivity;
import com.evtenor.mysafetipin.presentation.home.HomeActivity;
import com.evtenor.mysafetipin.presentation.login.LoginPhoneActivity;
import com.evtenor.mysafetipin.presentation.nearby_module.NearbyActivity;
import com.evtenor.mysafetipin.presentation.safetyaudit.SafetyAuditActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The home screen's cards and where they lead. */
public class DashboardTest extends HomeAreaTest {
    private static DashboardActivty open() {
        return Robolectric.buildActivity(DashboardActivty.class).setup().get();
    }

    /**
     * The id must name a ViewGroup, or the cast fails.
     */
    private static int rows(Activity activity, int id) {
        return ((ViewGroup) activity.findViewById(id)).getChildCount();
    }

    @Test
    public void cardsShowTheUsersLevelAndTheContributeAndBottomRows() throws Exception {
        String contact = newContact();
        logIn(phoneUser("Asha", contact), contact);
        DashboardActivty dash = open();
        // Card rows fill in after loading, so the test waits for the bottom row before reading any
        // card.
        waitUntil(() -> rows(dash, R.id.linDashBottomCardRow) > 0);
        assertEquals("Asha", text(dash, R.id.tvDashUsrName));
        assertEquals("A", text(dash, R.id.tvDashCapitalName));
        // A new user is at level 1 of 5, named Newcomer.
        assertEquals("Level 1 of 5", text(dash, R.id.tvDashLevel));
        assertEquals("Newcomer", text(dash, R.id.tvDashSafetyGuide));
        // the user's counters, the tip banner and the video
        assertEquals(3, ((ViewPager) dash.findViewById(R.id.vpDashCarousel)).getAdapter().getCount());
        // Four entries in the third row, one of them the safety audit, and two in the bottom row,
        // one of them the safe route.
        assertEquals(4, rows(dash, R.id.linDashThirdCardRow));
        assertNotNull(viewWithText(dash.findViewById(R.id.linDashThirdCardRow), "Do safety audit"));
        assertEquals(2, rows(dash, R.id.linDashBottomCardRow));
        assertNotNull(viewWithText(dash.findViewById(R.id.linDashBottomCardRow), "Safe Route"));
    }

    @Test
    public void locationCardFollowsTheFirstFix() throws Exception {
        // Another user rates a fresh spot 4; this screen has no logged-in user of its own.
        double[] spot = freshSpot();
        String contact = newContact();
        rate(phoneUser("Ravi", contact), spot[0], spot[1], 4, "Busy and well lit");
        DashboardActivty dash = open();
        // Idling the main looper lets the screen's setup work run before the fix arrives.
        shadowOf(Looper.getMainLooper()).idle();
        fix((LocationManager) dash.getSystemService(Context.LOCATION_SERVICE), spot[0], spot[1]);
        // Both the comments object id and a score with a slash appear only after the fix has been
        // handled.
        waitUntil(() -> !AppPreferences.INSTANCE.getCommentsObjectId().isEmpty() && text(dash, R.id.tvDashLocScore).contains("/"));
        // Across these tests a rating r shows as (r + 1) × 2 out of 10, so this rating of 4 gives
        // 10.0/10.
        assertEquals("10.0/10", text(dash, R.id.tvDashLocScore));
        assertTrue(text(dash, R.id.tvDashLocAddress).endsWith(", Delhi"));
        assertEquals("1 Comments", text(dash, R.id.tvDashLocComments));
        // The server's polygon for the spot gives the object id the screen must have stored.
        String cell = call("api/getPolygon", "lat", String.valueOf(spot[0]), "long", String.valueOf(spot[1])).getString("object_id");
        assertEquals(cell, AppPreferences.INSTANCE.getCommentsObjectId());
        assertEquals(String.valueOf(spot[0]), AppPreferences.INSTANCE.getLatitude());
    }

    @Test
    public void helpNearYouListsTheNearestPlacesAndIsHiddenWhereThereIsNone() throws Exception {
        // A stored position without a fix is enough for the help card.
        storePosition(new double[]{28.6250, 77.2110});
        DashboardActivty dash = open();
        waitUntil(() -> dash.findViewById(R.id.linDashDvCard).getVisibility() == View.VISIBLE);
        String[] places = text(dash, R.id.tvDashDvPlaces).split("\n");
        assertEquals(3, places.length);
        // The nearest place comes first, with its distance in brackets.
        assertEquals("Parliament Street Police Station (0.0)", places[0]);
        // Bogota: nothing within reach
        storePosition(new double[]{4.711, -74.0721});
        DashboardActivty far = open();
        // Waiting for the help data to succeed, not for visibility, tells a loaded empty result
        // apart from a card that has not loaded yet.
        waitUntil(() -> far.viewModel.getDvDetailsData().getValue() instanceof Resource.Success);
        assertEquals(View.GONE, far.findViewById(R.id.linDashDvCard).getVisibility());
    }

    @Test
    public void cardsAndButtonsOpenTheirScreens() throws Exception {
        storePosition(new double[]{28.6139, 77.2090});
        DashboardActivty dash = open();
        // The find-support button and the bottom row show only after loading.
        waitUntil(() -> dash.findViewById(R.id.btnDashFindSupport).getVisibility() == View.VISIBLE
                && rows(dash, R.id.linDashBottomCardRow) > 0);
        assertEquals(HomeActivity.class.getName(), opened(dash, dash.findViewById(R.id.btnDashViewMap)));
        assertEquals(NearbyActivity.class.getName(), opened(dash, dash.findViewById(R.id.btnDashNearby)));
        assertEquals(FindSupportActivity.class.getName(), opened(dash, dash.findViewById(R.id.btnDashFindSupport)));
        assertEquals(CommentsActivity.class.getName(), opened(dash, dash.findViewById(R.id.tvDashLocComments)));
        // a guest's own card asks for a login first
        assertEquals(LoginPhoneActivity.class.getName(), opened(dash, dash.findViewById(R.id.linDashTopCard)));
        // Child 1 of each row is the entry checked: the audit in the third row and the safe route
        // in the bottom one.
        View audit = ((ViewGroup) dash.findViewById(R.id.linDashThirdCardRow)).getChildAt(1);
        assertEquals(SafetyAuditActivity.class.getName(), opened(dash, audit.findViewById(R.id.linThirdCardItem)));
        View route = ((ViewGroup) dash.findViewById(R.id.linDashBottomCardRow)).getChildAt(1);
        assertEquals(FindSaferRouteActivity.class.getName(), opened(dash, route.findViewById(R.id.linBottomCard)));
    }

    private static String opened(Activity activity, View view) {
        view.performClick();
        // getNextStartedActivity takes the intent off the queue, so each call reports only the
        // screen its own click started.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
