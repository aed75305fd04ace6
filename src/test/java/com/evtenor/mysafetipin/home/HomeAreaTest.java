package com.evtenor.mysafetipin.home;

import android.Manifest;
import com.evtenor.mysafetipin.AppTest;
import com.evtenor.mysafetipin._core._storage.AppPreferences;
import java.util.Random;
import org.junit.Before;

/** Shared by the home area's tests: users made through the server's own routes, fresh places, location fixes. */
abstract class HomeAreaTest extends AppTest {
    private static final Random RANDOM = new Random();

    @Before
    public void deviceState() {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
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
}
