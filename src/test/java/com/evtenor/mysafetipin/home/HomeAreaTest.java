package com.evtenor.mysafetipin.home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;
import com.evtenor.mysafetipin.AppTest;
import com.evtenor.mysafetipin._core._storage.AppPreferences;
import java.util.Random;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Shared by the home area's tests: users made through the server's own routes, fresh places, location fixes. */
abstract class HomeAreaTest extends AppTest {
    private static final Random RANDOM = new Random();

    @Before
    public void deviceState() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppPreferences.INSTANCE.setLanguageScreenVisible(true);
    }

    /** What the app stores once the code check has logged this user in. */
    static void logIn(String hash, String contact) {
        AppPreferences.INSTANCE.setUserHash(hash);
        AppPreferences.INSTANCE.setUserContact(contact);
    }

    private static int spots;

    /** A spot north of Delhi's centre, where other areas' tests rate, 2 km from every other spot (ratings count within 500 m). */
    static double[] freshSpot() {
        return new double[]{28.80 + 0.02 * spots++, 77.40 + RANDOM.nextInt(30000) / 100000.0};
    }

    /** Stores the position as the app does after a fix. */
    static void storePosition(double[] spot) {
        AppPreferences.INSTANCE.setLatitude(String.valueOf(spot[0]));
        AppPreferences.INSTANCE.setLongitude(String.valueOf(spot[1]));
    }

    static void simulateFix(Activity activity, double[] spot) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(spot[0]);
        fix.setLongitude(spot[1]);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
