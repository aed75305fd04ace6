/*
 * Walks the first-run screens: picking a language on the language screen, and paging through the
 * intro. Both tests check what the screens leave behind in AppPreferences and that each screen
 * hands over to the dashboard.
 */
package com.evtenor.mysafetipin.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin._core._storage.AppPreferences;
import com.evtenor.mysafetipin.presentation.dashboard.DashboardActivty;
import com.evtenor.mysafetipin.presentation.language.LanguageActivity;
import com.evtenor.mysafetipin.presentation.onboarding.OnboardingActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Choosing the language and the intro pages. */
public class FirstRunTest extends AccountsBase {
    @Test
    public void chosenLanguageIsStoredAndDashboardOpens() throws Exception {
        LanguageActivity screen = Robolectric.buildActivity(LanguageActivity.class).setup().visible().get();
        View done = screen.findViewById(R.id.doneButton);
        // Done stays disabled until a language is picked; the click goes to the parent of the
        // "Español" text view, the row that takes the tap.
        assertFalse(done.isEnabled());
        ((View) viewWithText(screen, "Español").getParent()).performClick();
        waitUntil(done::isEnabled);
        done.performClick();
        // Picking Spanish stores the code "es", and pressing done sets the language-screen flag to
        // true.
        assertEquals("es", AppPreferences.INSTANCE.getSelectedLanguage());
        assertTrue(AppPreferences.INSTANCE.isLanguageScreenVisible());
        assertEquals(DashboardActivty.class.getName(), name(nextScreen(screen)));
    }

    @Test
    public void introPagesEndWithGetStarted() throws Exception {
        OnboardingActivity screen = Robolectric.buildActivity(OnboardingActivity.class).setup().visible().get();
        ViewPager2 pager = screen.findViewById(R.id.onboardingViewPager);
        TextView next = screen.findViewById(R.id.nextButton);
        // The adapter is filled after setup, hence the wait for four pages; three Next clicks move
        // from the first page to the fourth, where the button reads "Get started".
        waitUntil(() -> pager.getAdapter().getItemCount() == 4);
        for (int i = 0; i < 3; i++) {
            assertEquals("Next", next.getText().toString());
            next.performClick();
            waitUntil(() -> true);
        }
        assertEquals("Get started", next.getText().toString());
        // The intro flag is still false before the last click and only turns true once "Get
        // started" is pressed.
        assertFalse(AppPreferences.INSTANCE.isIntroScreenVisible());
        next.performClick();
        assertTrue(AppPreferences.INSTANCE.isIntroScreenVisible());
        assertEquals(DashboardActivty.class.getName(), name(nextScreen(screen)));
    }
}
