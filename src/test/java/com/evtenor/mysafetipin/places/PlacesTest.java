package com.evtenor.mysafetipin.places;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.evtenor.mysafetipin.AppTest;
import com.evtenor.mysafetipin._core._storage.AppPreferences;
import java.time.Duration;
import java.util.UUID;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Base of the places area's tests: users and ratings made through the replacement server's own routes. */
abstract class PlacesTest extends AppTest {

    @Before
    public void english() {
        AppPreferences.INSTANCE.setSelectedLanguage("en");
    }

    /** Signs a new user up by e-mail and keeps them signed in on the phone, as the login screen does; returns the hash. */
    static String signIn() throws Exception {
        String hash = emailUser("places." + UUID.randomUUID() + "@example.org", "secret1");
        AppPreferences.INSTANCE.setUserHash(hash);
        return hash;
    }

    static void here(double lat, double lng) {
        AppPreferences.INSTANCE.setLatitude(String.valueOf(lat));
        AppPreferences.INSTANCE.setLongitude(String.valueOf(lng));
    }

    /** Waits for the app to start an activity of this class (or with this action) and returns its intent. */
    static Intent started(String classOrAction) throws Exception {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (classOrAction.equals(i.getAction())
                        || (i.getComponent() != null && classOrAction.equals(i.getComponent().getClassName()))) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
