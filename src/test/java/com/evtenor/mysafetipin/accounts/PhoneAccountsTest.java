/*
 * Covers the phone login, the code check on the verify screen, phone sign-up and Google sign-in,
 * each against the replacement server. Accounts are made either through the server's registration
 * route or through the screen itself, then read back with the server's login or user-details
 * routes. The user hash that a successful login stores in AppPreferences is what ties the screens
 * to the server; hashedName decodes it to see whose login it is. Tests start each screen from the
 * intent the previous one started, so the extras passed between screens are checked on the way.
 */
package com.evtenor.mysafetipin.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin._core._storage.AppPreferences;
import com.evtenor.mysafetipin.data.model.Register;
import com.evtenor.mysafetipin.presentation.dashboard.DashboardActivty;
import com.evtenor.mysafetipin.presentation.login.LoginPhoneActivity;
import com.evtenor.mysafetipin.presentation.onboarding.OnboardingActivity;
import com.evtenor.mysafetipin.presentation.signup.SignupActivity;
import com.evtenor.mysafetipin.presentation.verifycode.VerifyCodeActivity;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Phone login, the code on login, phone sign-up and Google sign-in. */
public class PhoneAccountsTest extends AccountsBase {
    private static String latestToast() { return ShadowToast.getTextOfLatestToast(); }

    /**
     * Decodes the stored user hash and keeps the part before the first comma: the contact after a
     * phone login, the email after Google sign-in.
     */
    private static String hashedName() {
        return new String(Base64.getDecoder().decode(AppPreferences.INSTANCE.getUserHash()), StandardCharsets.UTF_8).split(",")[0];
    }

    @Test
    public void phoneNumberGetsTheServersCode() throws Exception {
        String contact = newContact();
        // Registers the number directly through the server's route so the login screen finds it.
        call("user/registerUserV1", "User[userName]", "Ravi", "User[contact1]", contact);
        LoginPhoneActivity screen = Robolectric.buildActivity(LoginPhoneActivity.class).setup().visible().get();
        // a number nobody signed up with is refused
        type(screen, R.id.phoneNumberEditText, newContact());
        screen.findViewById(R.id.getCodeButton).performClick();
        // The refusal shows as a toast and no screen starts.
        waitUntil(() -> screen.getString(R.string.number_does_not_exists_toast).equals(latestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());

        type(screen, R.id.phoneNumberEditText, contact);
        screen.findViewById(R.id.getCodeButton).performClick();
        Intent next = nextScreen(screen);
        assertEquals(VerifyCodeActivity.class.getName(), name(next));
        // The key_is_from_login extra marks the code screen as part of a login; the key_otp extra
        // carries the code, and the server accepting it on LoginWithOtp shows it is the server's
        // own code.
        assertTrue(next.getBooleanExtra("key_is_from_login", false));
        JSONObject login = call("user/LoginWithOtp", "User[contact1]", contact, "User[otp]", next.getStringExtra("key_otp"));
        assertEquals(login.toString(), "success", login.getString("status"));
    }

    /** Picks the country shown with this text in the log-in's country list. */
    private static void pickCountry(LoginPhoneActivity screen, String country) {
        // Tapping the country-code field opens an AlertDialog list; the text must match an item
        // exactly, for example "India (+91)", and the assertion message names the country when it
        // is missing.
        screen.findViewById(R.id.phoneCodeEditText).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        List<CharSequence> items = Arrays.asList(shadowOf(picker).getItems());
        assertTrue(country, items.contains(country));
        shadowOf(picker).clickOnItem(items.indexOf(country));
    }

    @Test
    public void aBlockedCountryStopsTheCodeRequestAndAnotherAllowsIt() throws Exception {
        LoginPhoneActivity screen = Robolectric.buildActivity(LoginPhoneActivity.class).setup().visible().get();
        // The blocked country shows the error and disables the code button; picking India then
        // hides the error (GONE), enables the button and puts "+91" in the field.
        pickCountry(screen, "North Korea (+850)");
        waitUntil(() -> screen.findViewById(R.id.loginOTPError).getVisibility() == View.VISIBLE);
        assertEquals("The app is not available in your country", text(screen, R.id.loginOTPError));
        assertFalse(screen.findViewById(R.id.getCodeButton).isEnabled());
        pickCountry(screen, "India (+91)");
        waitUntil(() -> screen.findViewById(R.id.getCodeButton).isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.loginOTPError).getVisibility());
        assertEquals("+91", text(screen, R.id.phoneCodeEditText));
    }

    @Test
    public void loginCodeIsCheckedThenPushIsRegisteredAndIntroOpens() throws Exception {
        String contact = newContact();
        call("user/registerUserV1", "User[userName]", "Ravi", "User[contact1]", contact);
        // The code comes from the server's GenerateOTP route; the screen is then started from a
        // plain activity with the contact as the fifth Register value and true for a login.
        String otp = call("user/GenerateOTP", "User[contact1]", contact).getString("OTP");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Register register = new Register("", "", "", "", contact, "", "", "", "", "", "", "");
        VerifyCodeActivity.Companion.start(from, register, true, otp, contact);
        VerifyCodeActivity screen = Robolectric.buildActivity(VerifyCodeActivity.class, nextScreen(from)).setup().visible().get();
        // a wrong code is refused (the server's codes have four digits from 1000)
        type(screen, R.id.verifyCodeEditText, "0999");
        screen.findViewById(R.id.loginButton).performClick();
        waitUntil(() -> screen.getString(R.string.something_went_wrong).equals(latestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
        // After the refused code the user hash still reads "na", so nothing was stored.
        assertEquals("na", AppPreferences.INSTANCE.getUserHash());

        type(screen, R.id.verifyCodeEditText, otp);
        screen.findViewById(R.id.loginButton).performClick();
        assertEquals(OnboardingActivity.class.getName(), name(nextScreen(screen)));
        assertEquals(contact, hashedName());
        // The push registration answers after the screen change, so the test waits for the view
        // model's live value before reading its status.
        waitUntil(() -> screen.getViewModel().getFireBaseSubs().getValue() != null);
        assertEquals("success", screen.getViewModel().getFireBaseSubs().getValue().getStatus());
    }

    @Test
    public void phoneSignupSendsACodeAndTheCodeVerifiesTheAccount() throws Exception {
        String contact = newContact();
        SignupActivity screen = Robolectric.buildActivity(SignupActivity.class).setup().visible().get();
        type(screen, R.id.nameEditText, "Meera");
        type(screen, R.id.phoneNumberEditText, contact);
        type(screen, R.id.yearEditText, "1990");
        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(2); // Female
        waitUntil(() -> true);
        screen.findViewById(R.id.signupButton).performClick();
        Intent next = nextScreen(screen);
        assertEquals(VerifyCodeActivity.class.getName(), name(next));
        // The default passed is true, so false here can only come from the intent itself.
        assertFalse(next.getBooleanExtra("key_is_from_login", true));

        VerifyCodeActivity code = Robolectric.buildActivity(VerifyCodeActivity.class, next).setup().visible().get();
        type(code, R.id.verifyCodeEditText, next.getStringExtra("key_otp"));
        code.findViewById(R.id.loginButton).performClick();
        assertEquals(OnboardingActivity.class.getName(), name(nextScreen(code)));
        // The server's stored details show what the screen sent: spinner position 2 becomes gender
        // "F", and the year and name are kept as typed.
        JSONObject user = call("user/getUserDetailsV1", "User[userHash]", AppPreferences.INSTANCE.getUserHash()).getJSONObject("user");
        assertEquals("Meera", user.getString("nickName"));
        assertEquals("F", user.getString("gender"));
        assertEquals("1990", user.getString("birthYear"));
    }

    @Test
    public void googleSignInMakesTheAccountAndOpensTheDashboard() throws Exception {
        String email = newEmail();
        LoginPhoneActivity screen = Robolectric.buildActivity(LoginPhoneActivity.class).setup().visible().get();
        screen.findViewById(R.id.loginEmailButton).performClick();
        Intent signIn = shadowOf(screen).getNextStartedActivity();
        // The Google result is answered with RESULT_OK and an intent holding email, givenName and
        // displayName; the nickName check shows the displayName "Asha K" is used, not the
        // givenName.
        shadowOf(screen).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("email", email).putExtra("givenName", "Asha").putExtra("displayName", "Asha K"));
        assertEquals(DashboardActivty.class.getName(), name(nextScreen(screen)));
        assertEquals(email, hashedName());
        JSONObject user = call("user/getUserDetailsV1", "User[userHash]", AppPreferences.INSTANCE.getUserHash()).getJSONObject("user");
        assertEquals("Asha K", user.getString("nickName"));
        assertEquals(email, user.getString("email"));
    }
}
