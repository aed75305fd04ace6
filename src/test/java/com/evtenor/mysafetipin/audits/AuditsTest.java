package com.evtenor.mysafetipin.audits;

import static org.robolectric.Shadows.shadowOf;

import com.evtenor.mysafetipin.AppTest;
import com.evtenor.mysafetipin._core._storage.AppPreferences;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import org.robolectric.RuntimeEnvironment;

/** The audits area's tests: a user signed up on the replacement server and logged in as the email login does. */
public abstract class AuditsTest extends AppTest {

    /** Posts a form to a Yii route of the replacement server and returns its answer. */
    static String post(String route, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("mysafetipin.server")
                + "yii/EVTENOR/index.php?r=" + route).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) { o.write(form.getBytes(StandardCharsets.UTF_8)); }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Signs up with email and password, then keeps the user hash the way LoginEmailActivity does. */
    static String signIn(String email) throws Exception {
        post("user/registerUserV1", "User[userName]=Audit Tester&User[email]=" + email
                + "&User[password]=secret1&User[confirm_password]=secret1");
        String hash = Base64.getEncoder().encodeToString((email + ",secret1").getBytes(StandardCharsets.UTF_8));
        AppPreferences.INSTANCE.setSelectedLanguage("en");
        AppPreferences.INSTANCE.setUserHash(hash);
        AppPreferences.INSTANCE.setLatitude("28.6139");
        AppPreferences.INSTANCE.setLongitude("77.2090");
        return hash;
    }

    static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }
}
