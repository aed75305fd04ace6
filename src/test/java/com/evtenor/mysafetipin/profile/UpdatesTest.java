/*
 * Drives the updates screen end to end. The test builds and shows the activity, then waits for the
 * city spinner and the update list to fill. It switches to the second city, expands that city's
 * single row, and checks that both share and read-more start intents carrying the same update
 * link.
 */
package com.evtenor.mysafetipin.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import androidx.recyclerview.widget.RecyclerView;
import com.evtenor.mysafetipin.AppTest;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin._core._storage.AppPreferences;
import com.evtenor.mysafetipin.presentation.updates.UpdatesActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Updates: the server's cities fill the spinner, the chosen city's updates fill the list; a row expands and shares. */
public class UpdatesTest extends AppTest {
    @Test
    public void cityUpdatesListExpandAndShare() throws Exception {
        // This is set before the screen is built, because the texts asserted below are the English
        // ones.
        AppPreferences.INSTANCE.setSelectedLanguage("en");
        UpdatesActivity screen = Robolectric.buildActivity(UpdatesActivity.class).setup().visible().get();
        Spinner cities = screen.findViewById(R.id.spinnerUpdate);
        RecyclerView list = screen.findViewById(R.id.recyclerUpdatesList);
        // the first city (Delhi) has two updates
        waitUntil(() -> cities.getCount() == 3 && list.getChildCount() == 2);
        assertNotNull(viewWithText(screen, "New street lights on Ring Road"));

        cities.setSelection(1);
        // The count alone could still match a list that is only partly redrawn, so the wait also
        // requires the second city's text.
        waitUntil(() -> list.getChildCount() == 1 && viewWithText(screen, "Safety audit walk in Bandra") != null);
        // The list now holds exactly one child, so index 0 is that update's row.
        View row = list.getChildAt(0);
        row.findViewById(R.id.linUpdate).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.linUpdateDescriDetail).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivUpdateShare).getVisibility());

        row.findViewById(R.id.linUpdateShare).performClick();
        // Sharing goes through a chooser, and the real ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("http://127.0.0.1/updates/3", share.getStringExtra(Intent.EXTRA_TEXT));

        row.findViewById(R.id.linReadMore).performClick();
        // Each call takes the next recorded start, so this returns the read-more intent rather
        // than the chooser again.
        Intent readMore = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, readMore.getAction());
        assertEquals("http://127.0.0.1/updates/3", readMore.getDataString());
    }
}
