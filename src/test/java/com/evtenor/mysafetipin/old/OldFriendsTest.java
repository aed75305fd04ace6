/*
 * Exercises the friend list, stay-with-me sharing, push popups, the notification list and the
 * notification settings, each from its own screen. Screens start CloudService with a Messenger
 * extra. `serve` finds the matching start and swaps in its own Messenger, which copies each answer
 * and passes it on to the screen. It then starts the service for real and waits for that answer.
 * Because `serve` takes starts from a shared queue, each call must follow the UI step that starts
 * its action, in the order the screens start them. Server state is prepared with `addFriend`,
 * `call` and `post`, and checked through `friendsOf`, parsed notifications and paths in the
 * RtdbTree session tree.
 */
package com.evtenor.mysafetipin.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import com.evtenor.mysafetipin.AppTest;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.activities.AlertActivity;
import com.evtenor.mysafetipin.activities.InviteFriendsActivity;
import com.evtenor.mysafetipin.activities.MapsActivity;
import com.evtenor.mysafetipin.activities.NewLandingActivity;
import com.evtenor.mysafetipin.activities.NotificationActivity;
import com.evtenor.mysafetipin.activities.NotificationPopupActivity;
import com.evtenor.mysafetipin.activities.NotificationSettingsActivity;
import com.evtenor.mysafetipin.activities.PopUpInviteFriendsActivity;
import com.evtenor.mysafetipin.application.EvtenorApplication;
import com.evtenor.mysafetipin.application.Prefs;
import com.evtenor.mysafetipin.models.FriendsModel;
import com.evtenor.mysafetipin.models.LocalNotification;
import com.evtenor.mysafetipin.models.NotificationModel;
import com.evtenor.mysafetipin.receiver.PushDialogReceiver;
import com.evtenor.mysafetipin.services.CloudService;
import com.evtenor.mysafetipin.stubs.rtdb.RtdbTree;
import com.evtenor.mysafetipin.utils.ParseUtil;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The older version's friends, stay-with-me and notifications, from their own screens. */
public class OldFriendsTest extends AppTest {
    /** The phone's contacts as the contacts provider answers them: one contact, id 7, with one number. */
    public static class Phonebook extends ContentProvider {
        /**
         * The test sets these static fields before the contact pick is answered. The provider
         * instance that Robolectric creates reads them when queried.
         */
        static String name, number;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has exactly the requested columns, so the screen reads values by the
            // names it asked for.
            MatrixCursor cursor = new MatrixCursor(projection);
            String path = uri.getPath();
            // Photo and email queries get a cursor with no rows, so the contact has no picture or
            // email.
            if (path.endsWith("/photo") || path.startsWith("/data/emails")) return cursor;
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // The `_ID` column always holds "7". Every other column holds the number under
                // /data/phones and the name elsewhere; for example, a phones query for one number
                // column returns a single row holding that number.
                row[i] = projection[i].equals(ContactsContract.Contacts._ID) ? "7"
                        : path.startsWith("/data/phones") ? number : name;
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Runs the next CloudService start with this action as the host would (earlier starts of other actions are
     * dropped), hands its answer to the screen that asked and returns that answer.
     */
    private static Bundle serve(String action) throws Exception {
        Intent[] found = new Intent[1];
        // Each poll keeps taking starts until it finds the action or the queue is empty. Starts
        // queued after the match stay for the next `serve` call.
        waitUntil(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (action.equals(next.getAction())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        // The screen's own Messenger is read before it is replaced, so the answer can still reach
        // the screen.
        Messenger screen = found[0].getParcelableExtra("intent.extra.messenger");
        Bundle[] answer = new Bundle[1];
        // The Bundle is copied and `Message.obtain(m)` builds a new Message, because the Message
        // handed to a Handler is recycled once handling ends.
        found[0].putExtra("intent.extra.messenger", new Messenger(new Handler(Looper.getMainLooper(), m -> {
            answer[0] = new Bundle(m.getData());
            try {
                screen.send(Message.obtain(m));
            } catch (Exception e) {
                // A failed send is turned into an AssertionError, so the test fails instead of
                // ignoring a lost answer.
                throw new AssertionError(e);
            }
            return true;
        })));
        // `startCommand(0, 1)` passes flags 0 and start id 1 through the IntentService path. That
        // path runs the work on the service's worker thread, which is why the answer is awaited.
        Robolectric.buildService(CloudService.class, found[0]).create().startCommand(0, 1);
        waitUntil(() -> answer[0] != null);
        // The forwarded Message waits on the main looper until it is idled. Only then has the
        // screen handled the answer.
        shadowOf(Looper.getMainLooper()).idle();
        return answer[0];
    }

    private static void signIn(User user) {
        Prefs prefs = EvtenorApplication.getAppInstance().getPref();
        prefs.setUserhash(user.hash);
        prefs.setLoggedIn(true);
    }

    /** Whether a visible text under this view holds this text. */
    private static boolean shows(View view, String text) {
        // Invisible views and their whole subtrees count as not showing anything. The search is
        // depth-first and matches any TextView, including buttons, whose text contains the given
        // text.
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText().toString().contains(text);
        if (!(view instanceof android.view.ViewGroup)) return false;
        for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The row of the list showing this text. */
    private static View row(ListView list, String text) {
        // Pending main-thread work is run first, so the list reflects answers just served. Only
        // rows that currently exist as child views are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    /** The friends of this user as the server lists them. */
    private static List<FriendsModel> friendsOf(User user) throws Exception {
        return ParseUtil.parseFriends(post("cityApi/getFriendsCityAppApi", "userHash", user.hash));
    }

    @Test
    public void invitesFromContactsAndByHandThenDeletesOne() throws Exception {
        User asha = new User("Asha"), bina = new User("Bina"), chitra = new User("Chitra");
        signIn(asha);
        Robolectric.setupContentProvider(Phonebook.class, ContactsContract.AUTHORITY);
        Phonebook.name = "Bina";
        // The number is split with " - " after five characters. The row lookup below uses the
        // plain number, so it passes only if the screen shows the number without the separator.
        Phonebook.number = bina.contact.substring(0, 5) + " - " + bina.contact.substring(5);
        grant(Manifest.permission.READ_CONTACTS);
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().visible().get();
        // The first friend list request is served before contacts are added, so its answer cannot
        // arrive later and replace the list being built.
        serve("intent.action.get.friends");

        invite.findViewById(R.id.txt_add_contact).performClick();
        Intent pick = shadowOf(invite).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked contact's URI ends in the id the Phonebook always reports, so the screen's
        // follow-up queries hit the same row.
        shadowOf(invite).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));

        invite.findViewById(R.id.txt_addManually).performClick();
        Intent byHand = shadowOf(invite).getNextStartedActivityForResult().intent;
        PopUpInviteFriendsActivity form = Robolectric.buildActivity(PopUpInviteFriendsActivity.class, byHand).setup().visible().get();
        ((EditText) form.findViewById(R.id.txt_name)).setText("Chitra");
        ((EditText) form.findViewById(R.id.txt_contactNumber)).setText(chitra.contact);
        shadowOf(form).setCurrentFocus(form.findViewById(R.id.txt_name));
        form.findViewById(R.id.save).performClick();
        assertTrue(form.isFinishing());
        shadowOf(invite).receiveResult(byHand, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());

        ListView list = invite.findViewById(R.id.listView_contacts);
        assertNotNull(row(list, bina.contact));
        invite.findViewById(R.id.txt_done).performClick();
        Intent alert = shadowOf(invite).getNextStartedActivityForResult().intent;
        assertEquals(AlertActivity.class.getName(), name(alert));
        // Even with RESULT_CANCELED on the alert, the screen goes on to save the friends and then
        // closes.
        shadowOf(invite).receiveResult(alert, Activity.RESULT_CANCELED, null);
        assertTrue(serve("intent.action.saveFriends").getBoolean("status"));
        assertTrue(invite.isFinishing());
        // Both invites, the picked contact and the one typed by hand, are stored on the server.
        assertEquals(2, friendsOf(asha).size());

        invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().visible().get();
        serve("intent.action.get.friends");
        list = invite.findViewById(R.id.listView_contacts);
        // On a fresh screen, friends who have not accepted yet are listed under the pending
        // heading.
        assertNotNull(row(list, getString(R.string.pending_friends)));
        row(list, "Chitra").performLongClick();
        ListView options = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The first entry of the long-press dialog starts the delete for that row.
        options.performItemClick(null, 0, 0);
        assertTrue(serve("intent.action.deleteFriend").getBoolean("status"));
        // `list` still belongs to the second screen, which reloads its friends after the delete.
        serve("intent.action.get.friends");
        assertNull(row(list, "Chitra"));
        assertNotNull(row(list, "Bina"));
        List<FriendsModel> left = friendsOf(asha);
        assertEquals(1, left.size());
        assertEquals(bina.contact, left.get(0).getContact());
    }

    private static String getString(int id) { return RuntimeEnvironment.getApplication().getString(id); }

    @Test
    public void stayWithMeSendsThePositionToAChosenFriendUntilStopped() throws Exception {
        User asha = new User("Asha"), bina = new User("Bina");
        // The friend request is accepted with the other user's hash, so that friend is accepted
        // before the sharing screen lists them.
        addFriend(asha.hash, bina.contact, "Bina");
        call("cityApi/acceptFriendRequestV1", "data[userHash]", bina.hash, "data[senderId]", asha.id);
        signIn(asha);
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager device = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(device).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The fix is set both before and after the landing screen is built, so the position is
        // present at start and also reaches listeners registered during setup.
        fix(device, 28.6315, 77.2167);
        NewLandingActivity landing = Robolectric.buildActivity(NewLandingActivity.class).setup().visible().get();
        fix(device, 28.6315, 77.2167);

        // While sharing is off, this tap first requests the user settings and then opens the
        // friends screen in stay-with-me mode, for a result.
        landing.findViewById(R.id.know_more_container).performClick();
        serve("action.userSettings");
        Intent friendsScreen = shadowOf(landing).getNextStartedActivityForResult().intent;
        assertEquals(InviteFriendsActivity.class.getName(), name(friendsScreen));
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class, friendsScreen).setup().visible().get();
        assertEquals(getString(R.string.stay_with_me), text(invite, R.id.txt_title));
        serve("intent.action.get.friends");
        row(invite.findViewById(R.id.listView_contacts), "Bina").performClick();
        invite.findViewById(R.id.txt_done).performClick();
        assertTrue(serve("intent.action.saveFriends").getBoolean("status"));
        assertEquals(Activity.RESULT_OK, shadowOf(invite).getResultCode());

        // Returning RESULT_OK to the landing screen starts sharing. The activate answer carries
        // the "trackerId" that keys the session in the tree, and the location send is expected to
        // follow it.
        shadowOf(landing).receiveResult(friendsScreen, Activity.RESULT_OK, null);
        String trackerId = new JSONObject(serve("intent.action.activateSendStayWithMe").getString("json")).getString("trackerId");
        assertTrue(serve("intent.action.sendStayWithMeLocation").getBoolean("status"));
        Map<?, ?> position = (Map<?, ?>) RtdbTree.get().getValue("sessions/" + trackerId + "/location");
        // The stored latitude is compared with a tolerance of 1e-6 degrees to allow for
        // floating-point rounding.
        assertEquals(28.6315, ((Number) position.get("currentlat")).doubleValue(), 1e-6);

        // With sharing on, the same tap asks for confirmation. OK stops sharing, marks the session
        // "stopped" and clears the app's stay-with-me flag.
        landing.findViewById(R.id.know_more_container).performClick();
        Intent confirm = shadowOf(landing).getNextStartedActivityForResult().intent;
        assertEquals(AlertActivity.class.getName(), name(confirm));
        shadowOf(landing).receiveResult(confirm, Activity.RESULT_OK, null);
        assertTrue(serve("intent.action.disableLocationSharing").getBoolean("status"));
        assertEquals("stopped", RtdbTree.get().getValue("sessions/" + trackerId + "/track_me_status"));
        assertFalse(EvtenorApplication.getAppInstance().isStayWithMeOn());
    }

    @Test
    public void stayWithMePushOpensTheMapOfTheFriendsYouTrack() throws Exception {
        User asha = new User("Asha"), bina = new User("Bina");
        String link = addFriend(asha.hash, bina.contact, "Bina");
        call("cityApi/acceptFriendRequestV1", "data[userHash]", bina.hash, "data[senderId]", asha.id);
        // The friend is marked selected and a session is started through the server directly, so
        // only the receiving side runs through the UI.
        call("oldApi/saveFriends", "userHash", asha.hash, "details",
                "[{\"referred_to_contact\":\"" + bina.contact + "\",\"referred_to_name\":\"Bina\",\"selected\":\"true\"}]");
        String trackerId = call("oldApi/activateStayWithMe", "userHash", asha.hash, "lat", "28.61", "lng", "77.2").getString("trackerId");
        signIn(bina);

        // The push carries the sender's id, name and contact, which the receiver uses for the
        // popup. The test expects the popup's message to match "intent_message" exactly.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), PushDialogReceiver.class)
                .putExtra("pushNotification_type", "R_stay_with_me").putExtra("sender_id", asha.id)
                .putExtra("class_name", "Asha").putExtra("sender_contact", asha.contact)
                .putExtra("intent_message", "Asha wants you to stay with her");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        Intent dialog = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NotificationPopupActivity.class.getName(), name(dialog));
        NotificationPopupActivity popup = Robolectric.buildActivity(NotificationPopupActivity.class, dialog).setup().get();
        assertEquals("Asha wants you to stay with her", text(popup, R.id.txt_message));
        popup.findViewById(R.id.btn_ok).performClick();
        assertTrue(serve("intent.action.sendAcceptance").getBoolean("status"));
        // Acceptance is recorded under the friend link that `addFriend` returned, inside the
        // session named by the tracker id.
        assertEquals("accepted", RtdbTree.get().getValue("sessions/" + trackerId + "/associatedFriends/" + link + "/status"));

        Intent maps = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), name(maps));
        MapsActivity map = Robolectric.buildActivity(MapsActivity.class, maps).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // After accepting, the maps screen opens and shows a view labelled with the sender's name.
        assertNotNull(viewWithText(map, "Asha"));
    }

    @Test
    public void notificationsListServerAndLocalOnesAndAcceptAFriendRequest() throws Exception {
        User asha = new User("Asha"), bina = new User("Bina");
        addFriend(asha.hash, bina.contact, "Bina");
        signIn(bina);
        LocalNotification local = new LocalNotification();
        local.setType("opinion");
        local.setLat("28.6");
        local.setLng("77.2");
        local.setPlace("Janpath");
        local.setUser("Dev");
        // The local notification is dated one minute back, and the list shows it alongside the
        // server's notifications.
        local.setTimestamp(System.currentTimeMillis() - 60_000);
        EvtenorApplication.getAppInstance().getAuditDataSource().open();
        EvtenorApplication.getAppInstance().getAuditDataSource().insertSavedNotifications(local);

        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().visible().get();
        serve("intent.action.getPushNotification");
        ListView list = screen.findViewById(R.id.listView);
        assertNotNull(row(list, "Janpath"));
        View request = row(list, "Asha");
        // A server friend request is shown as "<sender> sent you a friend request."
        assertEquals("Asha sent you a friend request.", ((TextView) request.findViewById(R.id.txt_notification_title)).getText().toString());
        request.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the row marks the notification read on the server. The first notification then
        // comes back with `is_read` true.
        assertTrue(serve("intent.action.readPushNotification").getBoolean("status"));
        List<NotificationModel> notes = ParseUtil.parseNotifications(
                post("cityApi/getPushNotificationsCityAppApi", "userHash", bina.hash, "limit", "0"));
        assertTrue(notes.get(0).is_read());

        Intent dialog = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NotificationPopupActivity.class.getName(), name(dialog));
        NotificationPopupActivity popup = Robolectric.buildActivity(NotificationPopupActivity.class, dialog).setup().get();
        // For a friend request, the popup's OK button reads Accept, and pressing it accepts the
        // request on the sender's friend list.
        assertEquals(getString(R.string.accept), text(popup, R.id.btn_ok));
        popup.findViewById(R.id.btn_ok).performClick();
        assertTrue(serve("intent.action.accept.friend.request").getBoolean("status"));
        assertTrue(friendsOf(asha).get(0).isAccepted());
    }

    @Test
    public void notificationSettingsKeepTheSwitchesAndSounds() {
        // Each sound is given a 500 ms duration with no preparation delay, so choosing a sound can
        // play it in the shadow media player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Prefs prefs = EvtenorApplication.getAppInstance().getPref();
        NotificationSettingsActivity settings = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().visible().get();
        SwitchCompat unsafe = settings.findViewById(R.id.switch_unsafe_place);
        boolean was = prefs.isUnsafePlaceNotifications();
        // The switch writes through to Prefs at once, so the flag flips without leaving the
        // screen.
        unsafe.performClick();
        assertEquals(!was, prefs.isUnsafePlaceNotifications());
        settings.findViewById(R.id.radio_swm_sound_2).performClick();
        assertEquals(2, prefs.getSwmSound());
        settings.findViewById(R.id.radio_new_place_sound_3).performClick();
        assertEquals(3, prefs.getNewPlaceSound());

        // A new screen is built from the same Prefs, so it must show the switch and the chosen
        // sound as saved.
        settings = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
        assertEquals(!was, ((SwitchCompat) settings.findViewById(R.id.switch_unsafe_place)).isChecked());
        assertTrue(((android.widget.RadioButton) settings.findViewById(R.id.radio_swm_sound_2)).isChecked());
    }
}
