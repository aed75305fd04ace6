package com.evtenor.mysafetipin.accounts;

import android.app.Activity;
import android.provider.Settings;
import android.widget.TextView;
import com.evtenor.mysafetipin.AppTest;
import java.util.Random;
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

    static String newEmail() { return "acc" + RANDOM.nextInt(100_000_000) + "@example.org"; }

    static void type(Activity screen, int id, String text) { ((TextView) screen.findViewById(id)).setText(text); }
}
