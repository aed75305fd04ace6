/*
 * Drives the older version's account screens one at a time under Robolectric, chaining them by
 * hand. Each screen's started intent is checked and then opened with open, results go back through
 * receiveResult, and every CloudService request a screen starts is run with runCloudService,
 * because no started service runs on its own. Server accounts are prepared or checked with AppTest
 * helpers such as emailUser and call. Outcomes are read from toasts, field errors, started intents
 * and the shared Prefs. A request must be run before the test waits on the toast or screen it
 * leads to.
 */
package com.evtenor.mysafetipin.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import com.evtenor.mysafetipin.AppTest;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.activities.AddContactActivity;
import com.evtenor.mysafetipin.activities.AlertActivity;
import com.evtenor.mysafetipin.activities.EnterPhoneActivity;
import com.evtenor.mysafetipin.activities.ForgotPasswordActivity;
import com.evtenor.mysafetipin.activities.InstructionActivity;
import com.evtenor.mysafetipin.activities.LoginActivity;
import com.evtenor.mysafetipin.activities.NewLandingActivity;
import com.evtenor.mysafetipin.activities.SignUpActivity;
import com.evtenor.mysafetipin.activities.SplashActivity;
import com.evtenor.mysafetipin.application.EvtenorApplication;
import com.evtenor.mysafetipin.application.Prefs;
import com.evtenor.mysafetipin.presentation.language.LanguageActivity;
import com.evtenor.mysafetipin.services.CloudService;
import java.time.Duration;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older version's accounts through its screens: first run, log-in, social log-in and phone, sign-up, instructions. */
public class OldAccountsTest extends AppTest {
    /**
     * Fetched on every use from the running application, so assertions read the same Prefs object
     * the screens wrote to.
     */
    private static Prefs prefs() {
        return EvtenorApplication.getAppInstance().getPref();
    }

    /** Runs the CloudService request the screen started (Robolectric runs no started service by itself). */
    private static void runCloudService() {
        // getNextStartedService takes the oldest pending start off the shadow's queue, so each
        // call handles exactly one request and the next call sees the one after it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CloudService.class.getName(), name(intent));
        // create() then startCommand(0, 1) runs onCreate and onStartCommand with flags 0 and start
        // id 1, as the system would for a first start.
        Robolectric.buildService(CloudService.class, intent).create().startCommand(0, 1);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Starts the screen this intent opens. */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checking the class before building fails the test at the screen that went wrong, not at
        // a later cast or lookup.
        assertEquals(type.getName(), name(intent));
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /** Clicks the button at the end of the older screen's form (the one holding edt_username), as the user would. */
    private static void clickFormButton(Activity screen) {
        // The button is found by position, not by id: it is the last child of the layout that
        // holds the username field, so reordering that layout would make this click a different
        // view.
        ViewGroup form = (ViewGroup) screen.findViewById(R.id.edt_username).getParent();
        form.getChildAt(form.getChildCount() - 1).performClick();
    }

    /** Picks the country in the screen's country-code spinner once the codes have come from the server. */
    private static void pickCountry(Activity screen, String label) throws Exception {
        // The country codes reach the spinner through the screen's first CloudService request, so
        // that request must run before the wait for an adapter can end.
        runCloudService();
        Spinner codes = screen.findViewById(R.id.spinner_country_code);
        waitUntil(() -> codes.getAdapter() != null);
        // Every matching position is selected in turn, so the last match wins; if no label
        // matches, the selection is left as it was and the assertion below fails.
        for (int i = 0; i < codes.getCount(); i++) if (label.equals(codes.getItemAtPosition(i))) codes.setSelection(i);
        assertEquals(label, codes.getSelectedItem());
    }

    /** The phone screen after a log-in without phone: the number is saved on the server and the screen hands back OK. */
    private static void addPhone(Activity login, String number) throws Exception {
        // Taking the start off the queue here means a second phone screen in the same test needs a
        // fresh start, and the same intent is reused below so receiveResult answers this exact
        // request.
        Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
        AddContactActivity phone = open(AddContactActivity.class, started);
        pickCountry(phone, "India (+91)");
        type(phone, R.id.edt_number, number);
        phone.findViewById(R.id.btn_save).performClick();
        // Runs the request that saves the number; the phone screen finishes only after this
        // request has run, hence the wait below.
        runCloudService();
        waitUntil(phone::isFinishing);
        // Only the result code matters to the log-in screen here, so no data intent is passed
        // back.
        shadowOf(login).receiveResult(started, shadowOf(phone).getResultCode(), null);
    }

    /** The screen the splash screen opens after its 2 s. */
    private static Intent afterSplash() {
        // Only the delayed start matters, so the splash screen is not made visible.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the main looper's clock forward 2000 ms so the splash screen's delayed task runs
        // and starts its next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void languageChosenOnTheFirstRunLetsTheSplashGoOnToLogIn() throws Exception {
        // With no language saved yet, the splash screen opens the language screen, and open
        // asserts exactly that.
        LanguageActivity language = open(LanguageActivity.class, afterSplash());
        ((View) viewWithText(language, "Español").getParent()).performClick();
        // The done button is polled until it is enabled, because clicking it before the choice
        // registers would not save a language.
        View done = language.findViewById(R.id.doneButton);
        waitUntil(done::isEnabled);
        done.performClick();
        // With "es" now saved, a second splash goes to log-in instead of the language screen.
        assertEquals("es", prefs().getPreferredLang());
        assertEquals(LoginActivity.class.getName(), name(afterSplash()));
    }

    @Test
    public void logInWithEmailRefusesEmptyFieldsAndWrongPasswordThenAddsThePhoneAndNextTimeLands() throws Exception {
        // System.nanoTime makes the address new on every run, so the account does not clash with
        // one left on the server by an earlier run.
        String email = "leela" + System.nanoTime() + "@example.org", contact = newContact();
        emailUser(email, "pw1234");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        login.findViewById(R.id.btn_login).performClick();
        assertNotNull(((EditText) login.findViewById(R.id.edt_username)).getError());
        // peekNextStartedService looks without consuming, so it can prove no request was sent for
        // the empty form without disturbing the queue.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());

        type(login, R.id.edt_username, email);
        type(login, R.id.edt_password, "pw9999");
        login.findViewById(R.id.btn_login).performClick();
        runCloudService();
        // The reply is handled asynchronously after the service runs, so the test waits for a
        // toast before comparing its text.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(login.getString(R.string.incorrect_username), ShadowToast.getTextOfLatestToast());

        type(login, R.id.edt_password, "pw1234");
        login.findViewById(R.id.btn_login).performClick();
        runCloudService();
        // With the right password but no phone on the account, the screen starts the phone screen
        // for a result; addPhone then finishes that step.
        waitUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        addPhone(login, contact);
        // After the phone is saved, this first sign-in goes to the instructions, not to the
        // landing screen.
        assertEquals(InstructionActivity.class.getName(), name(nextScreen(login)));
        assertTrue(prefs().isloggedIn());
        // the phone screen's intent, started for a result, is still in the host's list of started screens
        assertEquals(AddContactActivity.class.getName(), name(shadowOf(login).getNextStartedActivity()));

        // A fresh log-in screen for the same account, which now has a phone, so one request leads
        // straight to the landing screen with no phone step.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        type(again, R.id.edt_username, email);
        type(again, R.id.edt_password, "pw1234");
        again.findViewById(R.id.btn_login).performClick();
        runCloudService();
        assertEquals(NewLandingActivity.class.getName(), name(nextScreen(again)));
    }

    @Test
    public void logInThroughFacebookThenAddsThePhoneRefusingOneTakenAlready() throws Exception {
        String email = "ritu" + System.nanoTime() + "@example.org";
        // A second user whose number is already on the server, used to trigger the
        // duplicate-number refusal.
        User other = new User("Tara");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        login.findViewById(R.id.btn_Fb).performClick();
        Intent facebook = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals("com.facebook.LOGIN", facebook.getAction());
        // The extras stand in for what the social log-in returns; "name" is what later ends up as
        // the saved user name.
        shadowOf(login).receiveResult(facebook, Activity.RESULT_OK, new Intent().putExtra("id", "4711")
                .putExtra("name", "Ritu Sen").putExtra("first_name", "Ritu").putExtra("last_name", "Sen")
                .putExtra("email", email).putExtra("gender", "female"));
        // The log-in request starts only while the result is handled, so the test waits for it to
        // appear before running it.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        runCloudService();
        waitUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null);

        // peek, not get, leaves this start in the queue, so addPhone below can take the same
        // request again and open a second phone screen for it.
        Intent started = shadowOf(login).peekNextStartedActivityForResult().intent;
        AddContactActivity phone = open(AddContactActivity.class, started);
        pickCountry(phone, "India (+91)");
        type(phone, R.id.edt_number, other.contact);
        phone.findViewById(R.id.btn_save).performClick();
        runCloudService();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(phone.getString(R.string.contact_already_exists), ShadowToast.getTextOfLatestToast());
        // A refused number keeps the phone screen open; the test closes it by hand before retrying
        // on a fresh screen.
        assertFalse(phone.isFinishing());
        phone.finish();

        // A new number is accepted, so this attempt completes the log-in.
        addPhone(login, newContact());
        assertEquals(InstructionActivity.class.getName(), name(nextScreen(login)));
        assertTrue(prefs().isLogedInViaSocialMedia());
        assertEquals("Ritu Sen", prefs().getUserName());
    }

    @Test
    public void logInThroughGooglePlusWithAnAccountThatHasItsPhone() throws Exception {
        String email = "dev" + System.nanoTime() + "@example.org", contact = newContact();
        // The account is registered with its phone through the old API, so the social log-in below
        // needs no phone step.
        assertEquals("success", call("oldApi/registerUser", "userName", "Dev", "password", "pw2468", "email", email,
                "contact1", contact, "country_code", "91").getString("status"));
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        Account google = new Account(email, "com.google");
        // The device account uses the same email as the registered user, with a display name
        // stored as account user data.
        shadowOf(accounts).addAccount(google);
        accounts.setUserData(google, "displayName", "Dev Patel");
        // Granting the permission up front lets the screen read the device accounts without a
        // permission prompt.
        grant(Manifest.permission.GET_ACCOUNTS);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        login.findViewById(R.id.btn_googlePlus).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        runCloudService();
        // Because the account already has a phone, one request takes the screen straight to the
        // instructions.
        assertEquals(InstructionActivity.class.getName(), name(nextScreen(login)));
        assertTrue(prefs().isloggedIn());
        assertTrue(prefs().isLogedInViaSocialMedia());
    }

    @Test
    public void phoneScreenRefusesAnEmptyNumberThenHandsBackTheNumberWithItsCode() throws Exception {
        EnterPhoneActivity phone = Robolectric.buildActivity(EnterPhoneActivity.class).setup().visible().get();
        pickCountry(phone, "India (+91)");
        // With the number field empty, OK is refused and the screen stays open.
        phone.findViewById(R.id.btn_ok).performClick();
        assertFalse(phone.isFinishing());
        type(phone, R.id.edt_number, "98765-43210");
        phone.findViewById(R.id.btn_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
        // "98765-43210" with India (+91) comes back as "+919876543210": the dash is dropped and
        // "+91" is put in front.
        assertEquals("+919876543210", shadowOf(phone).getResultIntent().getStringExtra("class_contact_number"));
    }

    @Test
    public void signUpRefusesASpacedNameThenRegistersAndGoesToLogIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        login.findViewById(R.id.btn_SignUp).performClick();
        // The sign-up screen is opened from the intent the log-in button started, so the test
        // follows the real navigation.
        SignUpActivity signUp = open(SignUpActivity.class, nextScreen(login));
        pickCountry(signUp, "India (+91)");
        String email = "nila" + System.nanoTime() + "@example.org", contact = newContact();
        type(signUp, R.id.edt_username, "Nila Rao");
        type(signUp, R.id.edt_password, "pw1357");
        type(signUp, R.id.edt_email, email);
        type(signUp, R.id.edt_contact, contact);
        ((Spinner) signUp.findViewById(R.id.spinner_gender)).setSelection(1);
        ((Spinner) signUp.findViewById(R.id.spinner_DOB)).setSelection(95);
        // The user name "Nila Rao" contains a space, so the form is refused with the
        // cannotHaveSpaces toast and no request is started.
        clickFormButton(signUp);
        assertEquals(signUp.getString(R.string.cannotHaveSpaces), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());

        // Only the user name changes; every other field stays as filled above, so this second
        // submit passes validation.
        type(signUp, R.id.edt_username, "NilaRao");
        clickFormButton(signUp);
        runCloudService();
        Intent confirm = nextScreen(signUp);
        // Success is shown by an alert screen whose text travels under the extra key spelled
        // "messsage".
        assertEquals(signUp.getString(R.string.signUpSuccess), confirm.getStringExtra("messsage"));
        AlertActivity alert = open(AlertActivity.class, confirm);
        alert.findViewById(R.id.btn_ok).performClick();
        // Handing the alert's result back is what makes the sign-up screen move on to log-in.
        shadowOf(signUp).receiveResult(confirm, shadowOf(alert).getResultCode(), null);
        assertEquals(LoginActivity.class.getName(), name(nextScreen(signUp)));
        // Logging in directly on the server confirms the account was stored with the number that
        // was entered.
        JSONObject in = call("user/LoginNative", "userName", email, "password", "pw1357");
        assertEquals(contact, in.optString("contact"));
    }

    @Test
    public void signUpBeforeTheCountryCodesComeAsksForTheCountryThenTakesTheFirstOne() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        login.findViewById(R.id.btn_SignUp).performClick();
        SignUpActivity signUp = open(SignUpActivity.class, nextScreen(login));
        // The codes request has not been run yet, so the country spinner is still empty when the
        // form is submitted.
        type(signUp, R.id.edt_username, "MiraDas");
        type(signUp, R.id.edt_password, "pw1357");
        type(signUp, R.id.edt_email, "mira" + System.nanoTime() + "@example.org");
        type(signUp, R.id.edt_contact, newContact());
        ((Spinner) signUp.findViewById(R.id.spinner_gender)).setSelection(1);
        ((Spinner) signUp.findViewById(R.id.spinner_DOB)).setSelection(95);
        clickFormButton(signUp);
        // With no country to read, the form is refused with country_name_missing before it goes
        // any further.
        assertEquals(signUp.getString(R.string.country_name_missing), ShadowToast.getTextOfLatestToast());

        // Runs the pending codes request, so the spinner now gets its adapter.
        runCloudService();
        Spinner codes = signUp.findViewById(R.id.spinner_country_code);
        waitUntil(() -> codes.getAdapter() != null);
        codes.setSelection(0);
        clickFormButton(signUp);
        // This is the registration request, queued behind the codes request that has already been
        // consumed.
        runCloudService();
        assertEquals(signUp.getString(R.string.signUpSuccess), nextScreen(signUp).getStringExtra("messsage"));
    }

    @Test
    public void forgotPasswordRefusesEmptyFieldsThenResetsThePassword() throws Exception {
        String email = "usha" + System.nanoTime() + "@example.org";
        // The account is created on the server first so there is a password to reset.
        emailUser(email, "pw8642");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        login.findViewById(R.id.forgotPassword).performClick();
        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class, nextScreen(login));
        clickFormButton(forgot);
        // Submitting with the email field empty shows plsEnterMailOrName, and the peek below
        // confirms nothing was sent.
        assertEquals(forgot.getString(R.string.plsEnterMailOrName), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());

        type(forgot, R.id.edt_email, email);
        clickFormButton(forgot);
        runCloudService();
        Intent alert = nextScreen(forgot);
        assertEquals(forgot.getString(R.string.checkMail), alert.getStringExtra("messsage"));
        // Even a cancelled result from the alert makes the forgot-password screen finish.
        shadowOf(forgot).receiveResult(alert, Activity.RESULT_CANCELED, null);
        assertTrue(forgot.isFinishing());
        // The old password no longer logs in, which shows that the reset really changed it on the
        // server.
        assertEquals("failure", call("user/LoginNative", "userName", email, "password", "pw8642").getString("status"));
    }

    @Test
    public void instructionsPageThroughToTheLandingScreen() throws Exception {
        InstructionActivity instructions = Robolectric.buildActivity(InstructionActivity.class).setup().visible().get();
        View next = instructions.findViewById(R.id.txt_next);
        // Three clicks move the pager from page 0 to page 3, the last page, where the next button
        // is hidden.
        for (int page = 1; page < 4; page++) next.performClick();
        assertEquals(3, ((androidx.viewpager.widget.ViewPager) instructions.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(View.GONE, next.getVisibility());
        // Leaving the instructions opens the landing screen and records that they were shown.
        instructions.findViewById(R.id.txt_goto_app).performClick();
        assertEquals(NewLandingActivity.class.getName(), name(nextScreen(instructions)));
        assertTrue(prefs().isInstructionScreenShown());
    }
}
