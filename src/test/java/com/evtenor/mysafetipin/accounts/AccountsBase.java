package com.evtenor.mysafetipin.accounts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

    /** Waits for the screen to start its next screen and returns that intent. */
    static Intent nextScreen(Activity screen) throws Exception {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    static String name(Intent intent) { return intent.getComponent().getClassName(); }
}
