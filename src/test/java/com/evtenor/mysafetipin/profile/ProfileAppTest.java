package com.evtenor.mysafetipin.profile;

import com.evtenor.mysafetipin.AppTest;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;

/** Base of the profile area's tests: users made through the replacement server's own sign-up routes. */
abstract class ProfileAppTest extends AppTest {
    private static final Random RANDOM = new Random();

    /** Posts a form to a route of the replacement server, as another user's device would. */
    static String post(String route, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("mysafetipin.server")
                + "index.php?r=" + route).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }

    static String enc(String s) throws Exception { return URLEncoder.encode(s, "UTF-8"); }

    static String newContact() { return String.format("97%08d", RANDOM.nextInt(100_000_000)); }

    /** Signs a user up by phone (code sent, then verified); returns the user hash the app keeps for them. */
    static String signUp(String name, String contact) throws Exception {
        String sent = post("user/registerUserV1", "User[userName]=" + enc(name) + "&User[contact1]=" + contact);
        String otp = sent.replaceAll(".*\"otp\":\"(\\d+)\".*", "$1");
        String verified = post("user/verifyOTP", "User[contact1]=" + contact + "&User[otp]=" + otp);
        if (!verified.contains("\"success\"")) throw new AssertionError(verified);
        return Base64.getEncoder().encodeToString((contact + ",ab12cd").getBytes(StandardCharsets.UTF_8));
    }

    /** The user with this hash asks for a friendship with the holder of contact. */
    static void addFriend(String userHash, String contact, String name) throws Exception {
        post("cityApi/AddFriendsCityAppV1", "userHash=" + enc(userHash) + "&details="
                + enc("[{\"referred_to_contact\":\"" + contact + "\",\"referred_to_name\":\"" + name + "\"}]"));
    }
}
