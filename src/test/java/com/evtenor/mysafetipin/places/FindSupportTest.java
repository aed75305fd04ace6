/*
 * Checks the support finder. The screen gets the city, state, country and position as extras. Each
 * tapped category toggles a search, and the centres listed must be the city's own and of the kind
 * asked for. A centre's card offers a dial intent and a directions intent. A city without centres
 * of a kind shows a toast.
 */
package com.evtenor.mysafetipin.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.presentation.findsupport.FindSupportActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Find support: a tapped category brings the city's centres of that kind (DomesticViolenceV1), each to call or reach. */
public class FindSupportTest extends PlacesTest {

    @Test
    public void policeStationsOfTheCityWithCallAndDirections() throws Exception {
        // The device position matches the lat and lng extras passed to the screen.
        here(28.6139, 77.2090);
        Activity activity = Robolectric.buildActivity(FindSupportActivity.class, new Intent()
                .putExtra("city", "Delhi").putExtra("state", "Delhi").putExtra("country", "India")
                .putExtra("lat", "28.6139").putExtra("lng", "77.2090")).setup().visible().get();
        activity.findViewById(R.id.findSupportPoliceStation).performClick();
        waitUntil(() -> viewWithText(activity, "Parliament Street Police Station") != null);
        // Colaba's police station must not be listed, as it belongs to another city; the legal
        // services authority must not either, as it is another kind.
        assertNull(viewWithText(activity, "Colaba Police Station")); // another city's
        assertNull(viewWithText(activity, "District Legal Services Authority")); // another category
        View card = viewWithText(activity, "Parliament Street Police Station");
        while (card.findViewById(R.id.findSupportCallButton) == null) card = (View) card.getParent();
        card.findViewById(R.id.findSupportCallButton).performClick();
        // The dial intent carries the centre's tel: URI.
        assertEquals("tel:01100000100", started(Intent.ACTION_DIAL).getData().toString());
        card.findViewById(R.id.findSupportDirectionsButton).performClick();
        String directions = started(Intent.ACTION_VIEW).getData().toString();
        // The origin reads 77.209, not the extra's "77.2090", so it is written from a numeric
        // value; the destination is the centre's own position.
        assertTrue(directions, directions.endsWith("saddr=28.6139,77.209&daddr=28.6250,77.2110"));
        // police stations off; two kinds tapped at once: each answer is listed under its own kind
        activity.findViewById(R.id.findSupportPoliceStation).performClick();
        activity.findViewById(R.id.findSupportLegalHelp).performClick();
        activity.findViewById(R.id.findSupportOneStopCrisisCentres).performClick();
        waitUntil(() -> viewWithText(activity, "District Legal Services Authority") != null
                && viewWithText(activity, "One Stop Centre, Central") != null);
        // The police station is gone because its category was turned off.
        assertNull(viewWithText(activity, "Parliament Street Police Station"));
    }

    @Test
    public void aKindTheCityHasNoneOfFindsNothing() throws Exception {
        here(19.0760, 72.8777);
        Activity activity = Robolectric.buildActivity(FindSupportActivity.class, new Intent()
                .putExtra("city", "Mumbai").putExtra("state", "Maharashtra").putExtra("country", "India")
                .putExtra("lat", "19.0760").putExtra("lng", "72.8777")).setup().visible().get();
        activity.findViewById(R.id.findSupportLegalHelp).performClick();
        // Mumbai has no legal help centres, so the toast is the only sign of the empty answer.
        waitUntil(() -> "Nothing found for this category".equals(ShadowToast.getTextOfLatestToast()));
    }
}
