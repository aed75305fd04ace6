/*
 * Starts the older version as a user would. The splash screen is created on its own, and the
 * looper is advanced past its delay, so it opens the language, log-in or landing screen depending
 * on stored Prefs. The landing screen is then opened with location granted and a GPS position set,
 * and its map, drawer and score panel are checked.
 */
package com.evtenor.mysafetipin.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import androidx.drawerlayout.widget.DrawerLayout;
import com.evtenor.mysafetipin.AppTest;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.activities.LoginActivity;
import com.evtenor.mysafetipin.activities.NewLandingActivity;
import com.evtenor.mysafetipin.activities.SplashActivity;
import com.evtenor.mysafetipin.application.EvtenorApplication;
import com.evtenor.mysafetipin.application.Prefs;
import com.evtenor.mysafetipin.presentation.language.LanguageActivity;
import com.google.android.gms.maps.SupportMapFragment;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The older version starts through the host: its splash screen hands over, and its landing screen opens. */
public class OldVersionStartTest extends AppTest {
    /** The screen the splash screen opens, 2 s after it starts. */
    private static String afterSplash() {
        // A new splash screen is built on each call, so it reads the Prefs as they stand at that
        // moment.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idleFor advances the main looper's clock by 2000 ms and runs the delayed tasks that fall
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return name(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashOpensTheScreenTheStoredStatePicks() {
        Prefs prefs = EvtenorApplication.getAppInstance().getPref();
        // With nothing stored, the splash screen opens the language screen.
        assertEquals(LanguageActivity.class.getName(), afterSplash());
        prefs.setLang(true);
        // Once a language is stored, the log-in screen is next.
        assertEquals(LoginActivity.class.getName(), afterSplash());
        prefs.setLoggedIn(true);
        prefs.setIsInstructionScreenShown(true);
        // Both logged in and instruction screen shown are set before the landing screen is
        // reached.
        assertEquals(NewLandingActivity.class.getName(), afterSplash());
    }

    @Test
    public void landingScreenOpensWithItsMapDrawerAndScorePanel() throws Exception {
        User user = new User("Kavya");
        Prefs prefs = EvtenorApplication.getAppInstance().getPref();
        prefs.setUserhash(user.hash);
        prefs.setLoggedIn(true);
        // Both location permissions are granted and GPS is enabled before the screen starts.
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager device = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(device).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fix(device, 28.6315, 77.2167);
        NewLandingActivity landing = Robolectric.buildActivity(NewLandingActivity.class).setup().visible().get();
        // A position is set both before and after the landing screen is created.
        fix(device, 28.6315, 77.2167);
        SupportMapFragment fragment = (SupportMapFragment) landing.getSupportFragmentManager().findFragmentById(R.id.map);
        // map() with getMapAsync must yield a map, so the map fragment is ready.
        assertNotNull(map(fragment::getMapAsync));
        assertNotNull(landing.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer));
        assertTrue(landing.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        assertEquals(View.VISIBLE, landing.findViewById(R.id.sliding_layout).getVisibility());
    }
}
