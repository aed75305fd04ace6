package com.evtenor.mysafetipin.accounts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;
import com.evtenor.mysafetipin.AppTest;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Base of the accounts tests: accounts made through the replacement server's own routes; helpers for the screens. */
abstract class AccountsBase extends AppTest {
    private static final Random RANDOM = new Random();

    @Before
    public void deviceHasAnId() {
        // a device always has one; Robolectric leaves it null
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0a9c3b2d4e6f");
    }

    /** Posts a form (name, value, name, value, ...) to a route of the replacement server; returns its answer. */
    static JSONObject post(String route, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(URLEncoder.encode(form[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("mysafetipin.server") + "index.php?r=" + route).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) { return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)); }
    }

    static String newContact() { return String.format("96%08d", RANDOM.nextInt(100_000_000)); }

    static String newEmail() { return "acc" + RANDOM.nextInt(100_000_000) + "@example.org"; }

    /** An account with this email and password, made through the server's email sign-up. */
    static void emailAccount(String email, String password) throws Exception {
        JSONObject made = post("user/registerUserV1", "User[userName]", "Asha", "User[email]", email,
                "User[password]", password, "User[confirm_password]", password);
        if (!"success".equals(made.getString("status"))) throw new AssertionError(made);
    }

    static void type(Activity screen, int id, String text) { ((TextView) screen.findViewById(id)).setText(text); }

    /** Waits for the screen to start its next screen and returns that intent. */
    static Intent nextScreen(Activity screen) throws Exception {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    static String name(Intent intent) { return intent.getComponent().getClassName(); }
}
