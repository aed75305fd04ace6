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
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONObject;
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

    /** A route of the replacement server, called as any client would; the answer's JSON. */
    static JSONObject call(String route, String... keysAndValues) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < keysAndValues.length; i += 2) body.add(keysAndValues[i], keysAndValues[i + 1]);
        Request request = new Request.Builder().url(System.getProperty("mysafetipin.server") + "index.php?r=" + route)
                .post(body.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    static String newContact() {
        return "98" + (10000000 + RANDOM.nextInt(89999999));
    }

    /** Signs up a phone user through the code check; returns its user hash, formed as the app forms it. */
    static String phoneUser(String name, String contact) throws Exception {
        String otp = call("user/registerUserV1", "userName", name, "contact1", contact).getString("otp");
        call("user/verifyOtp", "contact1", contact, "otp", otp);
        return Base64.getEncoder().encodeToString((contact + ",k3y9zq").getBytes(StandardCharsets.UTF_8));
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

    /** A rating (face 0..4, with a comment) of a place, made by this user through the server's route. */
    static void rate(String hash, double[] spot, int face, String comment) throws Exception {
        call("feeling/saveFeelingApi", "userHash", hash, "lat", String.valueOf(spot[0]), "lon", String.valueOf(spot[1]),
                "score", String.valueOf(face), "content", comment);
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
