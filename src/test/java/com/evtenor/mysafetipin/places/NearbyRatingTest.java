package com.evtenor.mysafetipin.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.presentation.nearby_module.NearbyRatingActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Nearby rating: the user picks how safe a nearby place feels and sends it (feeling/placesfeeling). */
public class NearbyRatingTest extends PlacesTest {

    @Test
    public void aFeelingIsRequiredThenTheRatingIsFiledAtThePlace() throws Exception {
        rate(signIn(), 18.9353, 72.827, 0, "Crowded and dark");
        here(18.9500, 72.8300); // the user is 1.7 km away
        // as the rating button of a nearby place's card opens it
        Activity activity = Robolectric.buildActivity(NearbyRatingActivity.class, new Intent()
                .putExtra("destCategory", "public_transport").putExtra("destName", "Churchgate Station")
                .putExtra("destLat", "18.9353").putExtra("destLng", "72.827")).setup().visible().get();
        activity.findViewById(R.id.btnNearbyRatingConfirm).performClick();
        assertEquals("Please add feeling!!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.nr_rating5).performClick();
        activity.findViewById(R.id.btnNearbyRatingConfirm).performClick();
        waitUntil(activity::isFinishing);
        assertEquals("Thanks for rating Churchgate Station: now 6.0/10", ShadowToast.getTextOfLatestToast());
    }
}
