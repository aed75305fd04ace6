/*
 * Walks the Delhi support flow screen by screen. Each screen is built from the intent the one
 * before it started, found by class name or action. A row is located by its text and clicked; the
 * call button on a centre's card must start a dial intent with the centre's number. A city without
 * data shows "No data found".
 */
package com.evtenor.mysafetipin.places;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.presentation.delhisupport.activity.DelhiSupportCategoryActivity;
import com.evtenor.mysafetipin.presentation.delhisupport.activity.DelhiSupportInfoActivity;
import com.evtenor.mysafetipin.presentation.delhisupport.activity.DelhiSupportSubCategoryActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Delhi support: category, then sub-category, then the centres, whose call button dials the centre. */
public class DelhiSupportTest extends PlacesTest {

    /**
     * Waits for a view with the text to appear, then returns it; rows load after the screen is set
     * up.
     */
    private static View row(Activity activity, String text) throws Exception {
        waitUntil(() -> viewWithText(activity, text) != null);
        return viewWithText(activity, text);
    }

    @Test
    public void categoryThenSubCategoryThenCallTheCentre() throws Exception {
        // The city travels in the extra "City", with a capital C.
        Activity categories = Robolectric.buildActivity(DelhiSupportCategoryActivity.class,
                new Intent().putExtra("City", "Delhi")).setup().visible().get();
        row(categories, "Legal aid").performClick();
        // The sub-category screen is built from the intent that the category screen started.
        Activity subCategories = Robolectric.buildActivity(DelhiSupportSubCategoryActivity.class,
                started(DelhiSupportSubCategoryActivity.class.getName())).setup().visible().get();
        ((View) row(subCategories, "Family courts").getParent()).performClick();
        Activity info = Robolectric.buildActivity(DelhiSupportInfoActivity.class,
                started(DelhiSupportInfoActivity.class.getName())).setup().visible().get();
        // The call button sits higher up than the text's parent, so the loop below climbs from the
        // name until the card holds btnSupportInfoCall.
        View card = (View) row(info, "District Family Court Desk").getParent();
        while (card.findViewById(R.id.btnSupportInfoCall) == null) card = (View) card.getParent();
        card.findViewById(R.id.btnSupportInfoCall).performClick();
        // The dial intent's data is the centre's tel: URI.
        assertEquals("tel:01100000003", started(Intent.ACTION_DIAL).getData().toString());
    }

    @Test
    public void aCityWithNoSupportSaysNoDataFound() throws Exception {
        Activity categories = Robolectric.buildActivity(DelhiSupportCategoryActivity.class,
                new Intent().putExtra("City", "Bogota")).setup().visible().get();
        // The check is the wait itself: it passes only once "No data found" appears.
        row(categories, "No data found");
    }
}
