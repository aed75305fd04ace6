/*
 * Builds the safety map screen (HomeActivity) at stored positions and checks its score, address,
 * comment count, dialogs, pins and rating, plus the nearby-places flow and the forced update.
 * Ratings are made on the server at fresh spots before the screen opens, so what it loads is
 * known. open passes the "from" extra, empty for the map or a category such as "Atm" for nearby
 * places. marked looks for a marker at exactly the spot's coordinates, and deviceAt also gives the
 * location manager a fix for the Places search.
 */
package com.evtenor.mysafetipin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin._core._vo.Resource;
import com.evtenor.mysafetipin.presentation.home.HomeActivity;
import com.evtenor.mysafetipin.presentation.login.LoginPhoneActivity;
import com.evtenor.mysafetipin.presentation.nearby.NearbyListActivity;
import com.evtenor.mysafetipin.utils.dialog.NearByPlacesNotFoundDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.evtenor.mysafetipin.stubs.ReplacementServer;
import com.evtenor.mysafetipin.utils.dialog.ForceUpdateDialog;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The safety map (HomeActivity): the place's score, the pins around, rating it, nearby places. */
public class SafetyMapTest extends HomeAreaTest {
    private static HomeActivity open(String from) {
        // An empty "from" opens the plain map; a category asks for places of that kind around the
        // device.
        return Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("from", from)).setup().get();
    }

    private static boolean marked(GoogleMap map, double[] spot) {
        // Positions are compared exactly, so the marker must sit on the spot's own coordinates.
        return map.getMarkers().stream().anyMatch(m -> m.getPosition().equals(new LatLng(spot[0], spot[1])));
    }

    @Test
    public void mapShowsTheScoreAddressAndCommentCountOfThePosition() throws Exception {
        double[] spot = freshSpot();
        String contact = newContact();
        // A rating of 2 shows as 6.0/10, that is (2 + 1) × 2.
        rate(phoneUser("Ravi", contact), spot[0], spot[1], 2, "Dark after nine");
        storePosition(spot);
        HomeActivity home = open("");
        // Score, address and comment count load separately, so the test waits until all three are
        // filled.
        waitUntil(() -> !"-".equals(text(home, R.id.tvHomeScore)) && !text(home, R.id.tvHomeAddress).isEmpty()
                && text(home, R.id.tvHomeCommentCount).startsWith("1 "));
        assertEquals("6.0/10", text(home, R.id.tvHomeScore));
        // Locale.US keeps a decimal point in the coordinates whatever the default locale; the
        // screen shows four decimals and then the city.
        assertEquals(String.format(Locale.US, "%.4f, %.4f, Delhi", spot[0], spot[1]), text(home, R.id.tvHomeAddress));
        assertEquals("1 Comments", text(home, R.id.tvHomeCommentCount));
        SupportMapFragment fragment = (SupportMapFragment) home.getSupportFragmentManager().findFragmentById(R.id.mapHome);
        // map(...) hands back the GoogleMap that the fragment delivers asynchronously.
        assertTrue(marked(map(fragment::getMapAsync), spot));
        // Opened without a category, the map shows no places-not-found dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof NearByPlacesNotFoundDialog);
    }

    /**
     * Reads a TextView's text inside a dialog; the id must be one in that dialog's layout.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void scoreAndCommentsDialogsShowThePlaceOutOfTen() throws Exception {
        double[] spot = freshSpot();
        rate(phoneUser("Meera", newContact()), spot[0], spot[1], 4, "Busy and bright");
        storePosition(spot);
        HomeActivity home = open("");
        waitUntil(() -> "10.0/10".equals(text(home, R.id.tvHomeScore)) && !text(home, R.id.tvHomeAddress).isEmpty());
        // The dialogs write the address without a space before the city, unlike the map's address
        // line.
        String address = String.format(Locale.US, "%.4f, %.4f,Delhi", spot[0], spot[1]);
        home.findViewById(R.id.tvHomeScore).performClick();
        Dialog score = ShadowDialog.getLatestDialog();
        assertEquals(address, text(score, R.id.tvHomeSCLayer1Address));
        assertEquals("10.0/10", text(score, R.id.tvHomeSClayer2SaftScoreVal));
        assertEquals("-", text(score, R.id.text_view_dialogSC_description_1)); // light: nobody audited it
        assertEquals(home.getString(R.string.feeling_title_4), text(score, R.id.text_view_dialogSC_description_9));
        // The score dialog is dismissed so the comments dialog becomes the latest one.
        score.dismiss();
        home.findViewById(R.id.tvHomeCommentCount).performClick();
        Dialog comments = ShadowDialog.getLatestDialog();
        assertEquals(address, text(comments, R.id.tvHomeCommentsLayer1Address));
        assertEquals("10.0/10", text(comments, R.id.tvHomeCommentslayer2SaftScoreVal));
    }

    @Test
    public void pinsButtonShowsTheRatedPlacesAroundAndHidesThem() throws Exception {
        double[] spot = freshSpot();
        // 0.006° of latitude north, about 670 m from the stored position.
        double[] rated = {spot[0] + 0.006, spot[1]};
        String contact = newContact();
        // A rating of 0 with no comment is enough to make a pin.
        rate(phoneUser("Kiran", contact), rated[0], rated[1], 0, "");
        storePosition(spot);
        HomeActivity home = open("");
        SupportMapFragment fragment = (SupportMapFragment) home.getSupportFragmentManager().findFragmentById(R.id.mapHome);
        GoogleMap map = map(fragment::getMapAsync);
        home.findViewById(R.id.btnHomePins).performClick();
        // Pins load after the click, so the label change marks the end of loading.
        waitUntil(() -> "Hide pins".equals(text(home, R.id.btnHomePins)));
        assertTrue(marked(map, rated));
        home.findViewById(R.id.btnHomePins).performClick();
        // Hiding takes effect at once, without waiting.
        assertFalse(marked(map, rated));
        assertEquals("Show pins", text(home, R.id.btnHomePins));
    }

    @Test
    public void ratingIsSavedAndTheScoreThenReflectsIt() throws Exception {
        double[] spot = freshSpot();
        String contact = newContact();
        logIn(phoneUser("Neha", contact), contact);
        storePosition(spot);
        HomeActivity home = open("");
        // With no rating yet, the score shows "-" once it has loaded and the comment count starts
        // at 0.
        waitUntil(() -> home.viewModel.getSafetyScore().getValue() instanceof Resource.Success
                && text(home, R.id.tvHomeCommentCount).startsWith("0 "));
        assertEquals("-", text(home, R.id.tvHomeScore));
        // rating4 is the fourth face, value 3, so after saving the score becomes (3 + 1) × 2 =
        // 8.0/10.
        home.findViewById(R.id.rating4).performClick();
        ((EditText) home.findViewById(R.id.commentEditText)).setText("Well lit at night");
        home.findViewById(R.id.ratingSubmitButton).performClick();
        waitUntil(() -> "Rating saved successfully".equals(ShadowToast.getTextOfLatestToast()));
        // the fourth face of five
        waitUntil(() -> "8.0/10".equals(text(home, R.id.tvHomeScore)) && "1 Comments".equals(text(home, R.id.tvHomeCommentCount)));
        // A saved rating empties the comment box.
        assertEquals("", text(home, R.id.commentEditText));
    }

    @Test
    public void ratingNeedsALoginAndAChosenFace() throws Exception {
        // No user is logged in, so a chosen face is still refused and login is started.
        storePosition(freshSpot());
        HomeActivity guest = open("");
        guest.findViewById(R.id.rating4).performClick();
        guest.findViewById(R.id.ratingSubmitButton).performClick();
        assertEquals("Log in to rate this place", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginPhoneActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        String contact = newContact();
        logIn(phoneUser("Tara", contact), contact);
        // A logged-in user who submits without a face gets a prompt, and nothing is recorded.
        HomeActivity user = open("");
        user.findViewById(R.id.ratingSubmitButton).performClick();
        assertEquals("Please choose how safe you feel here", ShadowToast.getTextOfLatestToast());
        assertEquals(null, user.viewModel.getRatingSubmitted().getValue());
    }

    /** The device's fix at the spot (the Places search looks around it). */
    private static void deviceAt(double[] spot) {
        // Stores the position and gives the application's location manager a fix at the same spot.
        storePosition(spot);
        fix((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE), spot[0], spot[1]);
    }

    @Test
    public void categoryWithNoPlacesAroundSaysSo() throws Exception {
        // The fresh spots lie north of Delhi's centre, where the test expects no ATM around the
        // device.
        deviceAt(freshSpot());
        open("Atm");
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof NearByPlacesNotFoundDialog);
    }

    @Test
    public void placesOfTheCategoryAroundTheDeviceAreShownWithALinkToTheirList() throws Exception {
        deviceAt(new double[]{28.6316, 77.2170}); // Connaught Place
        HomeActivity home = open("Atm");
        waitUntil(() -> viewWithText(home, "Inner Circle ATM") != null);
        // Places beyond the first are reached through a link that counts them, and its list screen
        // gets those two.
        View link = viewWithText(home, "2 other nearby places");
        link.performClick();
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(NearbyListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(2, list.getParcelableArrayListExtra(NearbyListActivity.KEY_NEARBY_PLACE_LIST).size());
        assertFalse(ShadowDialog.getLatestDialog() instanceof NearByPlacesNotFoundDialog);
    }

    @Test
    public void versionBelowTheServersMinimumAsksForAnUpdate() throws Exception {
        String seed;
        // The server's seed data is read from the test resources and its minimum app version
        // raised to 9.0.0.
        try (InputStream in = ReplacementServer.class.getResourceAsStream("/seed.json")) {
            seed = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JSONObject raised = new JSONObject(seed);
        raised.getJSONObject("appVersion").put("minimum", "9.0.0");
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, raised.toString().getBytes(StandardCharsets.UTF_8));
        // A second server runs on the raised seed, and the system property pointing the app at a
        // server is switched to it for this test only.
        ReplacementServer newer = ReplacementServer.start(0, file);
        String usual = System.getProperty("mysafetipin.server");
        System.setProperty("mysafetipin.server", newer.baseUrl());
        try {
            storePosition(freshSpot());
            open("");
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ForceUpdateDialog);
        } finally {
            // The usual server address is restored, and the second server and the temp file are
            // removed, even when the wait fails.
            System.setProperty("mysafetipin.server", usual);
            newer.stop();
            Files.delete(file);
        }
    }
}
