/*
 * Tests the profile form against the server: the screen fetches the user's details and fills the
 * name and phone fields. Saving without a gender is refused, and so is saving before the details
 * have arrived. A valid save stores the new name and gender on the server, then the screen
 * finishes and opens MyUserProfile.
 */
package com.evtenor.mysafetipin.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import com.evtenor.mysafetipin.AppTest;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin._core._storage.AppPreferences;
import com.evtenor.mysafetipin.presentation.myprofile.MyProfileActivity;
import com.evtenor.mysafetipin.presentation.userProfile.MyUserProfile;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Edit my profile: the server's details fill the form; a new name and gender are saved on the server. */
public class MyProfileTest extends AppTest {
    @Test
    public void nameAndGenderAreSavedAndUserProfileOpens() throws Exception {
        // The phone number is kept so the test can tell when the fetched details have filled the
        // form.
        String contact = newContact();
        String carol = phoneUser("Carol", contact);
        AppPreferences.INSTANCE.setSelectedLanguage("en");
        AppPreferences.INSTANCE.setUserHash(carol);
        MyProfileActivity screen = Robolectric.buildActivity(MyProfileActivity.class).setup().visible().get();
        EditText name = screen.findViewById(R.id.nameEditText);
        // The phone field holding this contact is the sign that the server's details have reached
        // the form.
        waitUntil(() -> ((EditText) screen.findViewById(R.id.phoneNumberEditText)).getText().toString().equals(contact));
        assertEquals("Carol", name.getText().toString());

        // no gender chosen yet: saving is refused
        screen.findViewById(R.id.saveButton).performClick();
        assertEquals("Please select gender", ShadowToast.getTextOfLatestToast());
        // A refused save opens nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());

        name.setText("Carol K");
        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(2);
        waitUntil(() -> true);
        screen.findViewById(R.id.saveButton).performClick();
        waitUntil(() -> screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyUserProfile.class.getName(), next.getComponent().getClassName());
        // Reads the saved profile back from the server as raw text, which is also used as the
        // failure message below.
        String stored = post("user/getUserDetailsV1", "User[userHash]", carol);
        assertTrue(stored, stored.contains("\"nickName\":\"Carol K\"") && stored.contains("\"gender\":\"F\""));
    }

    @Test
    public void savingBeforeTheProfileArrivesIsRefused() throws Exception {
        AppPreferences.INSTANCE.setSelectedLanguage("en");
        AppPreferences.INSTANCE.setUserHash(phoneUser("Dana", newContact()));
        // the screen is only just made: the profile it asked for has not reached it yet
        ActivityController<MyProfileActivity> opening = Robolectric.buildActivity(MyProfileActivity.class).create();
        MyProfileActivity screen = opening.get();
        screen.findViewById(R.id.saveButton).performClick();
        // Saving now, with no details loaded, is refused with the general error toast.
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Finishing the lifecycle lets the fetched details arrive, showing the early save did not
        // block them.
        opening.start().resume().visible();
        waitUntil(() -> ((EditText) screen.findViewById(R.id.nameEditText)).getText().toString().equals("Dana"));
    }
}
