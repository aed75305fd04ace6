package com.evtenor.mysafetipin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.evtenor.mysafetipin._core._storage.AppPreferences;
import com.evtenor.mysafetipin.stubs.ReplacementServer;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Base of the app's tests: the replacement server runs in this JVM on a free loopback port and the app
 * is pointed at it before any screen starts; helpers wait for the app's background work.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    private static final Random RANDOM = new Random();
    private static ReplacementServer server;
    private static long fixes;

    static {
        server = ReplacementServer.start(0);
        System.setProperty("mysafetipin.server", server.baseUrl());
    }

    /** Runs the main looper until the condition holds (requests run on other threads), or fails after 15 s. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** The first visible view under root showing this text. */
    protected static View viewWithText(View root, String text) {
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView
                && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static View viewWithText(Activity activity, String text) {
        return viewWithText(activity.getWindow().getDecorView(), text);
    }

    /** The text of the activity's TextView with this id. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the screen to start its next screen and returns that intent. */
    protected static Intent nextScreen(Activity screen) throws Exception {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The class name of the screen this intent starts. */
    protected static String name(Intent intent) { return intent.getComponent().getClassName(); }

    /** Waits for the map a MapView or SupportMapFragment hands over, called as map(fragment::getMapAsync). */
    protected static GoogleMap map(Consumer<OnMapReadyCallback> async) throws Exception {
        GoogleMap[] map = new GoogleMap[1];
        async.accept(m -> map[0] = m);
        waitUntil(() -> map[0] != null);
        return map[0];
    }

    /** Grants the app these permissions, as the user would. */
    protected static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** A GPS fix on this device, 10 s after the one before (the location requests ask for at most one per 5 s). */
    protected static void fix(LocationManager device, double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(++fixes * 10_000_000_000L);
        shadowOf(device).simulateLocation(location);
    }

    /** Posts a form (name, value, name, value, ...) to a route of the replacement server, as another device would; its answer. */
    protected static String post(String route, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(URLEncoder.encode(form[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("mysafetipin.server") + "index.php?r=" + route).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }

    protected static JSONObject call(String route, String... form) throws Exception {
        return new JSONObject(post(route, form));
    }

    protected static String newContact() { return String.format("9%09d", RANDOM.nextInt(1_000_000_000)); }

    /** A phone user signed up through the server's code check. */
    protected static final class User {
        public final String name, contact, id, hash;

        /** Signs up a user with a new contact. */
        public User(String name) throws Exception {
            this(name, newContact());
        }

        /** Signs the user up through the code check; keeps its id and its user hash, formed as the app forms it. */
        public User(String name, String contact) throws Exception {
            this.name = name;
            this.contact = contact;
            JSONObject sent = call("user/registerUserV1", "User[userName]", name, "User[contact1]", contact);
            JSONObject verified = call("user/verifyOTP", "User[contact1]", contact, "User[otp]", sent.getString("otp"));
            if (!"success".equals(verified.getString("status"))) throw new AssertionError(verified);
            id = sent.getString("id");
            hash = Base64.getEncoder().encodeToString((contact + ",k3y9zq").getBytes(StandardCharsets.UTF_8));
        }

        /** What the app keeps once this user has signed up and logged in on the phone. */
        public void logIn() {
            AppPreferences.INSTANCE.setUserHash(hash);
            AppPreferences.INSTANCE.setUserContact(contact);
            AppPreferences.INSTANCE.setUserName(name);
        }
    }

    /** Signs a phone user up through the code check; returns its user hash, formed as the app forms it. */
    protected static String phoneUser(String name, String contact) throws Exception {
        return new User(name, contact).hash;
    }

    /** An account with this email and password, made through the server's email sign-up; its user hash. */
    protected static String emailUser(String email, String password) throws Exception {
        JSONObject made = call("user/registerUserV1", "User[userName]", "Asha Rao", "User[email]", email,
                "User[password]", password, "User[confirm_password]", password);
        if (!"success".equals(made.getString("status"))) throw new AssertionError(made);
        return Base64.getEncoder().encodeToString((email + "," + password).getBytes(StandardCharsets.UTF_8));
    }

    /** The user rates how a spot feels (face 0..4, 4 = safest) with a comment, through the server's route. */
    protected static void rate(String hash, double lat, double lng, int face, String comment) throws Exception {
        JSONObject r = call("feeling/saveFeelingApi", "userHash", hash, "lat", String.valueOf(lat),
                "lon", String.valueOf(lng), "score", String.valueOf(face), "content", comment);
        if (!"success".equals(r.getString("status"))) throw new AssertionError(r);
    }

    /** The user with this hash asks the holder of contact for a friendship; the id of the new friend link. */
    protected static String addFriend(String userHash, String contact, String name) throws Exception {
        return call("cityApi/AddFriendsCityAppV1", "userHash", userHash,
                "details", "[{\"referred_to_contact\":\"" + contact + "\",\"referred_to_name\":\"" + name + "\"}]")
                .getJSONArray("friendIds").getString(0);
    }
}
