package com.evtenor.mysafetipin.places;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.evtenor.mysafetipin.AppTest;
import com.evtenor.mysafetipin._core._storage.AppPreferences;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.UUID;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Base of the places area's tests: users and ratings made through the replacement server's own routes. */
abstract class PlacesTest extends AppTest {

    @Before
    public void english() {
        AppPreferences.INSTANCE.setSelectedLanguage("en");
    }

    /** Posts a form to a route of the replacement server, as the app or another user's device would. */
    static JSONObject post(String route, String... pairs) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < pairs.length; i += 2)
            form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("mysafetipin.server")
                + "index.php?r=" + route).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) { return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)); }
    }

    /** Signs a new user up by e-mail and keeps them signed in on the phone, as the login screen does; returns the hash. */
    static String signIn() throws Exception {
        String email = "places." + UUID.randomUUID() + "@example.org";
        JSONObject r = post("user/registerUserV1", "userName", "Asha Rao", "email", email,
                "password", "secret1", "confirm_password", "secret1");
        if (!"success".equals(r.getString("status"))) throw new AssertionError(r);
        String hash = Base64.getEncoder().encodeToString((email + ",secret1").getBytes(StandardCharsets.UTF_8));
        AppPreferences.INSTANCE.setUserHash(hash);
        return hash;
    }

    /** The user rates how a spot feels (smiley 0..4, 4 = safest) with a comment, through the server's route. */
    static void rate(String hash, double lat, double lng, int smiley, String comment) throws Exception {
        JSONObject r = post("feeling/saveFeelingApi", "userHash", hash, "lat", String.valueOf(lat),
                "lon", String.valueOf(lng), "score", String.valueOf(smiley), "content", comment);
        if (!"success".equals(r.getString("status"))) throw new AssertionError(r);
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

    static GoogleMap map(SupportMapFragment fragment) throws Exception {
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(m -> map[0] = m);
        waitUntil(() -> map[0] != null);
        return map[0];
    }
}
