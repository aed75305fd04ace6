/*
 * Tests the settings screen: each of its two rows expands to pick a notification sound and a
 * vibration switch, and the choices are written straight into AppPreferences for that row only.
 * The language field opens a popup whose choice needs a confirmation dialog. Cancelling changes
 * nothing; confirming stores the language code, shows its name and starts the dashboard. Every
 * test opens the screen first and waits until both rows are laid out.
 */
package com.evtenor.mysafetipin.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.evtenor.mysafetipin.AppTest;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin._core._storage.AppPreferences;
import com.evtenor.mysafetipin.presentation.dashboard.DashboardActivty;
import com.evtenor.mysafetipin.presentation.settings.SettingsActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** Settings: the tracker notification's sound and vibration, and the app language. */
public class SettingsTest extends AppTest {
    private SettingsActivity settings;

    @Before
    public void open() throws Exception {
        AppPreferences.INSTANCE.setSelectedLanguage("en");
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().visible().get();
        RecyclerView rows = settings.findViewById(R.id.settingsRecyclerView);
        // Rows are bound after layout, so getChildAt can only be used once both exist.
        waitUntil(() -> rows.getChildCount() == 2);
    }

    @Test
    public void trackerRowStoresChosenSoundAndVibration() throws Exception {
        // Row 1 is the tracker row and row 0 the unsafe-place row.
        View tracker = ((RecyclerView) settings.findViewById(R.id.settingsRecyclerView)).getChildAt(1);
        assertEquals("Tracker notifications", ((TextView) tracker.findViewById(R.id.titleTextView)).getText().toString());
        // Opens the tracker row's options.
        tracker.findViewById(R.id.moreImageLayout).performClick();
        assertEquals(View.VISIBLE, tracker.findViewById(R.id.moreLayout).getVisibility());
        // the unsafe-place row is opened after it; what is chosen below is still the tracker row's
        ((RecyclerView) settings.findViewById(R.id.settingsRecyclerView)).getChildAt(0)
                .findViewById(R.id.moreImageLayout).performClick();
        tracker.findViewById(R.id.soundThreeRadioButton).performClick();
        tracker.findViewById(R.id.vibrationSwitch).performClick();
        // The third sound button is stored as 3.
        assertEquals(3, AppPreferences.INSTANCE.getTrackerNotification());
        assertTrue(AppPreferences.INSTANCE.isVibrationOnForTracker());
        // the unsafe-place row keeps its own settings
        assertEquals(1, AppPreferences.INSTANCE.getUnsafePlaceNotification());
        // The unsafe-place row is expected to keep its defaults here: sound 1 and vibration off.
        assertFalse(AppPreferences.INSTANCE.isVibrationOnForUnsafePlace());
        // The switch toggles: a second tap turns tracker vibration off again.
        tracker.findViewById(R.id.vibrationSwitch).performClick();
        assertFalse(AppPreferences.INSTANCE.isVibrationOnForTracker());
    }

    @Test
    public void languageChangesOnlyWhenConfirmedThenDashboardOpens() throws Exception {
        // Polish is chosen, but the dialog is cancelled.
        Dialog cancelled = chooseLanguage(R.id.languagePolish);
        cancelled.findViewById(R.id.languageCancelButton).performClick();
        assertEquals("en", AppPreferences.INSTANCE.getSelectedLanguage());
        assertNull(shadowOf(settings).getNextStartedActivity());

        chooseLanguage(R.id.languagePolish).findViewById(R.id.languageOkButton).performClick();
        // Confirming stores the code "po" for Polish.
        assertEquals("po", AppPreferences.INSTANCE.getSelectedLanguage());
        assertEquals("Polish", ((TextView) settings.findViewById(R.id.editLanguageEditTextView)).getText().toString());
        // The language change sends the user to the dashboard.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(DashboardActivty.class.getName(), next.getComponent().getClassName());
    }

    /** Taps the language field, picks an item of its popup and returns the confirmation dialog shown. */
    private Dialog chooseLanguage(int item) throws Exception {
        // Opens the language popup, which ShadowPopupMenu keeps as the latest popup.
        settings.findViewById(R.id.changeLanguageLayout).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // performIdentifierAction returns true only if the item was handled, so a wrong id fails
        // here.
        assertTrue(popup.getMenu().performIdentifierAction(item, 0));
        // The confirmation dialog is waited for until it is both made and showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
