/*
 * Checks that the user profile screen shows the server's figures for a user who has added one
 * friend, and that the timeline tab lists that action. The screen first loads the name and two
 * tabs, then the counts and badges. Tapping the timeline row starts ProfileTimelineDialog as an
 * activity, and the dialog built from that same intent shows the row's text.
 */
package com.evtenor.mysafetipin.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.evtenor.mysafetipin.AppTest;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin._core._storage.AppPreferences;
import com.evtenor.mysafetipin.presentation.userProfile.MyUserProfile;
import com.evtenor.mysafetipin.presentation.userProfile.dialog.ProfileTimelineDialog;
import com.google.android.material.tabs.TabLayout;
import org.junit.Test;
import org.robolectric.Robolectric;

/** My user profile: the server's profile of the user (points, contributions, levels, tabs); a timeline row opens its dialog. */
public class MyUserProfileTest extends AppTest {
    @Test
    public void profileShowsServerCountsAndTimelineRowOpensDialog() throws Exception {
        String dan = phoneUser("Dan", newContact());
        // Adding one friend is the only action this user takes, so every count below comes from
        // it.
        addFriend(dan, newContact(), "Eve");
        AppPreferences.INSTANCE.setSelectedLanguage("en");
        AppPreferences.INSTANCE.setUserHash(dan);
        MyUserProfile screen = Robolectric.buildActivity(MyUserProfile.class).setup().visible().get();
        TabLayout tabs = screen.findViewById(R.id.tabLayoutProfile);
        // The name and both tabs come from the server's answer; both are waited for before
        // anything is read.
        waitUntil(() -> text(screen, R.id.tvProfileUsrName).equals("Dan") && tabs.getTabCount() == 2);
        // one friend added: 2 points, one contribution, first of the five levels
        assertEquals("Newcomer", text(screen, R.id.tvProfileSafetyGuide));
        assertEquals("2", text(screen, R.id.txtProfPoint));
        assertEquals("1", text(screen, R.id.txtProfCont));
        assertEquals("1", text(screen, R.id.txtProfLevel));
        // One badge view is made for each of the five levels.
        assertEquals(5, ((ViewGroup) screen.findViewById(R.id.linProfBadge)).getChildCount());
        waitUntil(() -> viewWithText(screen, "Friends added") != null);

        // The second tab holds the timeline.
        tabs.getTabAt(1).select();
        RecyclerView timeline = screen.findViewById(R.id.recyclerTimeLineList);
        // Exactly one row, the friend added above.
        waitUntil(() -> timeline.getChildCount() == 1 && viewWithText(timeline, "Added Eve") != null);
        timeline.getChildAt(0).findViewById(R.id.relTimeLine).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProfileTimelineDialog.class.getName(), opened.getComponent().getClassName());
        // The dialog is built from the intent the row started, so it receives the same extras.
        ProfileTimelineDialog dialog = Robolectric.buildActivity(ProfileTimelineDialog.class, opened).setup().get();
        assertNotNull(viewWithText(dialog, "Added Eve"));
    }
}
