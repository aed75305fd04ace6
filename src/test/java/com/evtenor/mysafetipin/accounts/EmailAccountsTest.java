/*
 * Drives the email sign-up, email login and forgot-password screens through their views, then
 * checks each outcome against the replacement server by logging in through its own route. Each
 * test starts from a fresh random address from newEmail, so accounts left on the server by other
 * tests or earlier runs cannot clash. The login and forgot-password tests make their account
 * directly on the server with emailUser and then work only through the screen.
 */
package com.evtenor.mysafetipin.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin._core._storage.AppPreferences;
import com.evtenor.mysafetipin.presentation.dashboard.DashboardActivty;
import com.evtenor.mysafetipin.presentation.forgotpassword.ForgotPasswordActivity;
import com.evtenor.mysafetipin.presentation.login.LoginEmailActivity;
import com.evtenor.mysafetipin.presentation.signupwithemail.SignUpWithEmailActivity;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Email sign-up, email login and forgot password. */
public class EmailAccountsTest extends AccountsBase {
    /**
     * Logs in through the server's native login route without any screen and returns only the
     * status string, which the tests compare with "success" or "failure" to learn what the server
     * holds for that address.
     */
    private static String login(String email, String password) throws Exception {
        return call("user/LoginNative", "LoginForm[userName]", email, "LoginForm[password]", password).getString("status");
    }

    @Test
    public void emailSignupMakesTheAccountAndOpensLogin() throws Exception {
        String email = newEmail();
        SignUpWithEmailActivity screen = Robolectric.buildActivity(SignUpWithEmailActivity.class).setup().visible().get();
        type(screen, R.id.nameEmailEditText, "Asha");
        type(screen, R.id.emailEmailEditText, email);
        type(screen, R.id.passwordEmailEditText, "pw12345");
        type(screen, R.id.confirmPasswordEmailEditText, "pw12345");
        ((Spinner) screen.findViewById(R.id.spinnerSign)).setSelection(2);
        waitUntil(() -> true);
        screen.findViewById(R.id.signupEmailButton).performClick();
        // The sign-up screen must start the email login screen and finish itself; nextScreen
        // yields the intent it started.
        assertEquals(LoginEmailActivity.class.getName(), name(nextScreen(screen)));
        assertTrue(screen.isFinishing());
        // A server login with the same address and password shows that the sign-up really made the
        // account.
        assertEquals("success", login(email, "pw12345"));
    }

    @Test
    public void emailLoginRefusesAWrongPasswordAndOpensTheDashboard() throws Exception {
        String email = newEmail();
        emailUser(email, "pw12345");
        LoginEmailActivity screen = Robolectric.buildActivity(LoginEmailActivity.class).setup().visible().get();
        type(screen, R.id.emailEditText, email);
        type(screen, R.id.passwordEditText, "pw99999");
        screen.findViewById(R.id.loginButton).performClick();
        // The wrong password must bring the incorrect-password toast, and no screen may start; the
        // wait is on the toast text because the server's answer comes back later than the click.
        waitUntil(() -> screen.getString(R.string.incorrect_password).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());

        type(screen, R.id.passwordEditText, "pw12345");
        screen.findViewById(R.id.loginButton).performClick();
        assertEquals(DashboardActivty.class.getName(), name(nextScreen(screen)));
        assertEquals(email + ",pw12345", new String(Base64.getDecoder().decode(AppPreferences.INSTANCE.getUserHash()), StandardCharsets.UTF_8));
    }

    @Test
    public void forgotPasswordResetsItOnTheServer() throws Exception {
        String email = newEmail();
        emailUser(email, "pw12345");
        ForgotPasswordActivity screen = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().visible().get();
        type(screen, R.id.emailEditText, email);
        screen.findViewById(R.id.resetButton).performClick();
        // The screen finishes itself once the server has answered the reset, so its finishing is
        // the signal to check the toast.
        waitUntil(screen::isFinishing);
        assertEquals(screen.getString(R.string.password_sent_to_email), ShadowToast.getTextOfLatestToast());
        // The old password no longer logs in, which shows the server replaced it rather than only
        // sending a mail.
        assertEquals("failure", login(email, "pw12345"));
    }
}
