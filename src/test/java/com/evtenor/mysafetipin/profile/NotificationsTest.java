/*
 * Tests answering a friend request from the notification list, with the users and the request made
 * on the server. Before each test, Alice adds Bob's contact, Bob is signed in on the phone, and
 * his list is opened until her request shows as its only row. Accepting or ignoring the row is
 * checked through Alice's friend list on the server. Another test gives Carol 24 requests and
 * checks that the list pages in as it scrolls. Each page that reaches the view model is counted,
 * so the tests know when every answer they expect has arrived.
 */
package com.evtenor.mysafetipin.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.evtenor.mysafetipin.AppTest;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin._core._storage.AppPreferences;
import com.evtenor.mysafetipin._core._vo.Resource;
import com.evtenor.mysafetipin.presentation.notification.NotificationActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Notifications: a friend request another user made through the server is answered from the list. */
public class NotificationsTest extends AppTest {
    /**
     * Kept so the tests can read Alice's friend list, which is where Bob's answer shows up.
     */
    private String aliceHash;
    /**
     * Bob's list, which row reads its first row from.
     */
    private RecyclerView list;

    @Before
    public void bobGetsAliceRequest() throws Exception {
        aliceHash = phoneUser("Alice", newContact());
        String bobContact = newContact();
        String bobHash = phoneUser("Bob", bobContact);
        addFriend(aliceHash, bobContact, "Bob");
        AppPreferences.INSTANCE.setSelectedLanguage("en");
        AppPreferences.INSTANCE.setUserHash(bobHash);
        // One-element array, so the observer lambda can change the count.
        int[] pages = {0};
        NotificationActivity screen = open(pages);
        list = screen.findViewById(R.id.notificationRecyclerView);
        // both answers for the first page (asked for on create and again on resume) are in before the user answers
        waitUntil(() -> pages[0] == 2 && list.getChildCount() == 1);
        // The spaces at both ends are part of the text the row shows.
        assertEquals(" Alice sent you a friend request ",
                ((TextView) row(R.id.gotFriendRequestTitleTextView)).getText().toString());
        assertEquals("1", ((TextView) screen.findViewById(R.id.notificationCountTextView)).getText().toString());
    }

    /** Opens the list, counting the pages it receives. */
    private static NotificationActivity open(int[] pages) {
        // Only created so far: the observer is attached before start and resume, so the request
        // made on resume is counted too.
        ActivityController<NotificationActivity> controller = Robolectric.buildActivity(NotificationActivity.class).create();
        // Only successful answers count as pages; loading or error states are ignored.
        controller.get().viewModel.getNotificationList().observeForever(r -> { if (r instanceof Resource.Success) pages[0]++; });
        return controller.start().postCreate(null).resume().visible().get();
    }

    /**
     * Takes the row at adapter position 0; the tests that use it run with one request in the list.
     */
    private View row(int id) {
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    private String aliceFriends() throws Exception {
        return post("cityApi/getFriendsCityAppApi", "userHash", aliceHash);
    }

    @Test
    public void acceptedRequestShowsBobAsAcceptedFriendOfAlice() throws Exception {
        // Before an answer, Alice's request to Bob is "0".
        assertTrue(aliceFriends().contains("\"accepted\":\"0\""));
        row(R.id.gotFriendRequestAcceptedTextView).performClick();
        // Accepting changes it to "1" on the server.
        waitUntil(() -> aliceFriends().contains("\"accepted\":\"1\""));
        // the answered row can't be answered again
        waitUntil(() -> !row(R.id.gotFriendRequestIgnoreTextView).isEnabled());
        assertFalse(row(R.id.gotFriendRequestAcceptedTextView).isEnabled());
    }

    @Test
    public void scrollingToTheEndAddsTheSecondPageBelowTheFirst() throws Exception {
        // Carol's requests are made after the setup's, with the phone switched from Bob to her
        // before her list is opened.
        String carolContact = newContact();
        String carolHash = phoneUser("Carol", carolContact);
        for (int i = 0; i < 24; i++) addFriend(phoneUser("Friend " + i, newContact()), carolContact, "Carol");
        AppPreferences.INSTANCE.setUserHash(carolHash);
        int[] pages = {0};
        RecyclerView carols = open(pages).findViewById(R.id.notificationRecyclerView);
        waitUntil(() -> pages[0] == 2); // the first page, asked for on create and again on resume
        // The first page holds 20 of the 24 requests.
        assertEquals(20, carols.getAdapter().getItemCount());
        // A large scroll reaches the end of the list, which asks for the next page.
        carols.scrollBy(0, 100_000);
        waitUntil(() -> pages[0] == 3);
        // The second page adds the other 4 below the first 20.
        assertEquals(24, carols.getAdapter().getItemCount());
    }

    @Test
    public void ignoredRequestIsMarkedIgnoredForAlice() throws Exception {
        row(R.id.gotFriendRequestIgnoreTextView).performClick();
        // Ignoring stores "2"; the check below makes sure the request was not accepted as well.
        waitUntil(() -> aliceFriends().contains("\"accepted\":\"2\""));
        assertFalse(aliceFriends().contains("\"accepted\":\"1\""));
    }
}
