package com.evtenor.mysafetipin.audits;

import com.evtenor.mysafetipin.AppTest;
import com.evtenor.mysafetipin._core._storage.AppPreferences;

/** The audits area's tests: a user signed up on the replacement server and logged in as the email login does. */
public abstract class AuditsTest extends AppTest {

    /** Signs up with email and password, then keeps the user hash the way LoginEmailActivity does. */
    static String signIn(String email) throws Exception {
        String hash = emailUser(email, "secret1");
        AppPreferences.INSTANCE.setSelectedLanguage("en");
        AppPreferences.INSTANCE.setUserHash(hash);
        AppPreferences.INSTANCE.setLatitude("28.6139");
        AppPreferences.INSTANCE.setLongitude("77.2090");
        return hash;
    }
}
