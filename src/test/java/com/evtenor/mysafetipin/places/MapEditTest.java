/*
 * Runs the area editor against the server: a user rates a spot, marks four corners around it,
 * closes the shape on the first marker, sees the area scored, saves it and then reads it back from
 * the server. Tapping the first marker closes the area only when at least four points exist.
 * Scoring must finish, shown by the save options appearing, before okButton has anything to save.
 * The second test starts without the location permission and checks that drawing works once the
 * request is answered.
 */
package com.evtenor.mysafetipin.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.presentation.edit_map.activities.MapEditActivity;
import com.evtenor.mysafetipin.presentation.home.HomeActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import java.util.Arrays;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Edit map: the user marks an area point by point, closes it on the first point, gets its score and saves it. */
public class MapEditTest extends PlacesTest {

    @Test
    public void anAreaIsDrawnScoredAndSaved() throws Exception {
        // The hash is needed later to fetch the saved area back through api/GetCaptureArea.
        String hash = signIn();
        // The rated point (51.5005, -0.1205) lies inside the four corners clicked below (latitudes
        // 51.499 to 51.502, longitudes -0.122 to -0.119), so it is what the area's score is made
        // from.
        rate(hash, 51.5005, -0.1205, 4, "");
        here(51.5000, -0.1200);
        // Location is granted before the screen is built, so the screen has no permission request
        // to wait on in this test.
        grant(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MapEditActivity activity = Robolectric.buildActivity(MapEditActivity.class).setup().visible().get();
        SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mapEdit);
        GoogleMap map = map(fragment::getMapAsync);
        map.clickMap(new LatLng(51.499, -0.122));
        map.clickMap(new LatLng(51.499, -0.119));
        map.clickMap(new LatLng(51.502, -0.119));
        // Marker 0 is the first point placed, which is the one that closes the area.
        map.clickMarker(map.getMarkers().get(0)); // three points are not an area yet
        assertEquals("Please mark at least four points to draw the area", ShadowToast.getTextOfLatestToast());
        assertTrue(map.getPolygons().isEmpty());
        map.clickMap(new LatLng(51.502, -0.122));
        // With the fourth corner added, the same tap on the first marker now closes the area into
        // one polygon.
        map.clickMarker(map.getMarkers().get(0));
        assertEquals(1, map.getPolygons().size());
        activity.findViewById(R.id.confButton).performClick();
        View save = activity.findViewById(R.id.relBottomMapOKOptions);
        // Scoring is asynchronous; the bottom OK options only show once the score has come back.
        waitUntil(() -> save.getVisibility() == View.VISIBLE);
        assertEquals(1, map.getMarkers().size()); // the area's score on the map
        String server = System.getProperty("mysafetipin.server");
        // The old value is kept in server so that the finally block can put it back even if the
        // wait fails, and later steps and tests reach the real server again.
        System.setProperty("mysafetipin.server", "http://127.0.0.1:1/"); // the connection is lost: saving says so
        try {
            activity.findViewById(R.id.okButton).performClick();
            waitUntil(() -> activity.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("mysafetipin.server", server);
        }
        // A failed save must not leave the screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Same button pressed again, now with the server reachable, so the save goes through and
        // home opens.
        activity.findViewById(R.id.okButton).performClick();
        started(HomeActivity.class.getName());
        JSONObject area = call("api/GetCaptureArea", "userHash", hash).getJSONArray("data").getJSONObject(0);
        // score and image are read from the first entry of the user's areas; this new user has
        // saved only this one.
        assertEquals("10.0", area.getString("score"));
        assertFalse(area.getString("image").isEmpty());
    }

    @Test
    public void theScreenAsksForLocationAndTheAreaCanBeDrawnOnceGranted() throws Exception {
        // ACCESS_FINE_LOCATION is left out of the grants, so the screen has to ask for it.
        here(51.5000, -0.1200);
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MapEditActivity activity = Robolectric.buildActivity(MapEditActivity.class).setup().visible().get();
        SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mapEdit);
        GoogleMap map = map(fragment::getMapAsync);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        // The result is handed to the activity as the system would after the dialog: granted for
        // the first requested permission, denied for the second.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // Lets the main-thread work posted while handling the result run before the map is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        map.clickMap(new LatLng(51.499, -0.122));
        // One tap makes one marker: the editor accepts points once location is granted.
        assertEquals(1, map.getMarkers().size());
    }
}
