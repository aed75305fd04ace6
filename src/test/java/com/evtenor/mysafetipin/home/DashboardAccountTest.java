/*
 * Covers two account flows on the home screen, each starting with a user made on the server and
 * stored as logged in. Logging out is reached through the drawer row that logOutRow finds by
 * title, then confirmed in the LogOutDialog. Accepting an invite starts the home screen with a
 * link naming the sender and answers the TrackFriendsRequestDialog it shows. The outcome is read
 * from AppPreferences, the started screens and the server's friends list.
 */
package com.evtenor.mysafetipin.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ExpandableListView;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin._core._storage.AppPreferences;
import com.evtenor.mysafetipin.data.model.DrawerItem;
import com.evtenor.mysafetipin.presentation.dashboard.DashboardActivty;
import com.evtenor.mysafetipin.utils.dialog.LogOutDialog;
import com.evtenor.mysafetipin.utils.dialog.TrackFriendsRequestDialog;
import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What a logged-in user does from the home screen: log out from the drawer, answer an invite link. */
public class DashboardAccountTest extends HomeAreaTest {

    @Test
    public void drawerLogOutClearsTheStoredUserAndRestartsTheHomeScreen() throws Exception {
        String contact = newContact();
        logIn(phoneUser("Meera", contact), contact);
        DashboardActivty dash = Robolectric.buildActivity(DashboardActivty.class).setup().get();
        ExpandableListView drawer = dash.findViewById(R.id.drawerListView);
        // The drawer fills in after setup, so the test waits until a log-out row is there.
        waitUntil(() -> logOutRow(drawer) >= 0);
        // No row view or id is needed; the position alone selects the group.
        drawer.performItemClick(null, logOutRow(drawer), 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof LogOutDialog);
        confirm.findViewById(R.id.logout).performClick();
        waitUntil(dash::isFinishing);
        // A logged-out device holds the "na" hash and an empty contact, and the home screen is
        // started again.
        assertEquals("na", AppPreferences.INSTANCE.getUserHash());
        assertEquals("", AppPreferences.INSTANCE.getUserContact());
        assertEquals(DashboardActivty.class.getName(), shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns the index of the group titled logout_title, or -1 while the drawer has no such row;
     * titles are string resource ids compared as ints.
     */
    private static int logOutRow(ExpandableListView drawer) {
        for (int i = 0; i < drawer.getExpandableListAdapter().getGroupCount(); i++) {
            if (((DrawerItem) drawer.getExpandableListAdapter().getGroup(i)).getTitle() == R.string.logout_title) return i;
        }
        return -1;
    }

    @Test
    public void acceptingAnInviteLinkMakesTheSenderAFriend() throws Exception {
        String senderContact = newContact();
        String sender = phoneUser("Asha", senderContact);
        String contact = newContact();
        String me = phoneUser("Ben", contact);
        logIn(me, contact);
        // The sender's hash goes in the invitedby query parameter, encoded for a URL.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://invite.example/?invitedby=" + Uri.encode(sender)));
        Robolectric.buildActivity(DashboardActivty.class, link).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof TrackFriendsRequestDialog);
        Dialog request = ShadowDialog.getLatestDialog();
        request.findViewById(R.id.acceptFriendsRequest).performClick();
        waitUntil(() -> "Friend request accepted".equals(ShadowToast.getTextOfLatestToast()));
        // The stored sender hash is cleared once the request is handled.
        assertEquals("", AppPreferences.INSTANCE.getSenderUserHash());
        // the server now lists the sender among this user's friends, accepted
        JSONArray friends = call("api/getFriendsCityAppApi", "userHash", me).getJSONArray("friends");
        // Exactly one friend, the sender, with accepted "1".
        assertEquals(1, friends.length());
        assertEquals(senderContact, friends.getJSONObject(0).getString("friend_contact"));
        assertEquals("1", friends.getJSONObject(0).getString("accepted"));
    }
}
