/*
 * Checks that the help screen, with English chosen, puts one WebView into its lntWebView container
 * and loads the English help page in it.
 */
package com.evtenor.mysafetipin.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import com.evtenor.mysafetipin.AppTest;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin._core._storage.AppPreferences;
import com.evtenor.mysafetipin.presentation.help.HelpActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Help: the screen shows the help page of the app's language. */
public class HelpTest extends AppTest {
    @Test
    public void helpPageIsShown() {
        AppPreferences.INSTANCE.setSelectedLanguage("en");
        HelpActivity screen = Robolectric.buildActivity(HelpActivity.class).setup().visible().get();
        ViewGroup page = screen.findViewById(R.id.lntWebView);
        // The WebView is added at run time, so the container holding exactly one child shows it
        // was added once.
        assertEquals(1, page.getChildCount());
        // The URL comes from the activity's own constant for English.
        assertEquals(HelpActivity.PAGE_URL_EN, shadowOf((WebView) page.getChildAt(0)).getLastLoadedUrl());
    }
}
