/*
 * Calls CloudService actions directly, without screens. run builds an intent from an action and
 * name/value extras, attaches a Messenger whose main-looper Handler keeps the reply Bundle, starts
 * the service and waits for that reply. Sign-in is imitated by writing the user hash into the
 * "AppPrefs" preferences that requests read. Replies are parsed with ParseUtil or JSONObject, and
 * the stay-with-me test also reads the realtime database stub RtdbTree.
 */
package com.evtenor.mysafetipin.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import com.evtenor.mysafetipin.AppTest;
import com.evtenor.mysafetipin.models.FriendsModel;
import com.evtenor.mysafetipin.models.LoginModal;
import com.evtenor.mysafetipin.models.NotificationModel;
import com.evtenor.mysafetipin.services.CloudService;
import com.evtenor.mysafetipin.stubs.rtdb.RtdbTree;
import com.evtenor.mysafetipin.utils.ParseUtil;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The older version's network layer (CloudService) on the replacement server: accounts, friends, stay-with-me. */
public class OldCloudAccountsTest extends AppTest {
    /** Runs one CloudService action with these extras (name, value, ...); the answer its handler gets. */
    private static Bundle run(String action, String... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudService.class).setAction(action);
        // Extras come in name/value pairs; with an odd count the last name has no value, and
        // reading past the end of the array throws.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        Bundle[] answer = new Bundle[1];
        // The reply arrives as a message on the main looper, so answer stays null until that
        // message has been handled.
        intent.putExtra("intent.extra.messenger", new Messenger(new Handler(Looper.getMainLooper(), m -> {
            answer[0] = m.getData();
            return true;
        })));
        Robolectric.buildService(CloudService.class, intent).create().startCommand(0, 1);
        waitUntil(() -> answer[0] != null);
        return answer[0];
    }

    /** What the old log-in screen keeps for the signed-in user. */
    private static void signIn(String userHash) {
        // commit() writes synchronously, so the next request already sees the new hash.
        RuntimeEnvironment.getApplication().getSharedPreferences("AppPrefs", 0).edit().putString("userhash", userHash).commit();
    }

    @Test
    public void signUpThenLogInWithTheSameEmail() throws Exception {
        String email = "meera" + System.nanoTime() + "@example.org", contact = newContact();
        Bundle made = run("intent.action.register", "username", "Meera", "nickname", "Meera", "password", "pw4321",
                "email", email, "contact", contact, "countrCode", "91", "gender", "F", "birthyear", "1990");
        assertEquals("success", ParseUtil.parseLoginJson(made.getString("json")).getStatus());

        Bundle in = run("intent.action.login", "username", email, "password", "pw4321");
        assertTrue(in.getBoolean("status"));
        LoginModal login = ParseUtil.parseLoginJson(in.getString("json"));
        assertEquals(new JSONObject(made.getString("json")).getString("id"), login.getUserID());
        assertEquals(contact, login.getContact());
        // The hash is built as Base64 of "email,password", which lets the settings request below
        // find this account.
        signIn(android.util.Base64.encodeToString((email + ",pw4321").getBytes(), android.util.Base64.DEFAULT));
        assertEquals(contact, ParseUtil.parseUSerSettings(run("action.userSettings").getString("json")).getContact1());

        Bundle wrong = run("intent.action.login", "username", email, "password", "pw0000");
        assertFalse(wrong.getBoolean("status"));
        // A wrong password gives error "2", both in the Bundle and as the first entry of the JSON
        // "error" array.
        assertEquals("2", wrong.getString("error"));
        assertEquals("2", new JSONObject(wrong.getString("json")).getJSONArray("error").getString(0));

        // Only the name and email differ from the first sign-up; the contact number is reused, and
        // this yields error "3".
        Bundle again = run("intent.action.register", "username", "Mira", "nickname", "Mira", "password", "pw4321",
                "email", "other" + email, "contact", contact, "countrCode", "91", "gender", "F", "birthyear", "1990");
        assertEquals("3", again.getString("error"));
    }

    @Test
    public void friendAcceptsThenFollowsTheStayWithMePosition() throws Exception {
        User asha = new User("Asha"), bina = new User("Bina");
        signIn(asha.hash);
        // Asha saves Bina as a stay-with-me friend, found by her contact number.
        assertTrue(run("intent.action.saveFriends", "extras.friendType", "stay_with_me", "extras.friendDetails",
                "[{\"referred_to_contact\":\"" + bina.contact + "\",\"referred_to_name\":\"Bina\",\"selected\":\"true\"}]").getBoolean("status"));
        signIn(bina.hash);
        // Bina, now signed in, accepts the request sent by Asha's id.
        assertTrue(run("intent.action.accept.friend.request", "sender_id", asha.id).getBoolean("status"));

        signIn(asha.hash);
        List<FriendsModel> friends = ParseUtil.parseFriends(run("intent.action.get.friends").getString("json"));
        assertEquals(1, friends.size());
        assertEquals(bina.contact, friends.get(0).getContact());
        assertTrue(friends.get(0).isAccepted());
        // Starting stay-with-me returns a tracker id, and later location updates are written under
        // sessions/<trackerId>/location.
        Bundle started = run("intent.action.activateSendStayWithMe", "recordLat", "28.61", "recordLng", "77.2");
        String trackerId = new JSONObject(started.getString("json")).getString("trackerId");
        assertTrue(run("intent.action.sendStayWithMeLocation", "recordLat", "28.62", "recordLng", "77.21").getBoolean("status"));
        // The latitude is stored as a number, so it is compared as the double 28.62, not as a
        // string.
        assertEquals(28.62, ((Map<?, ?>) RtdbTree.get().getValue("sessions/" + trackerId + "/location")).get("currentlat"));

        signIn(bina.hash);
        List<NotificationModel> notes = ParseUtil.parseNotifications(run("intent.action.getPushNotification").getString("json"));
        // Bina's first notification is the stay-with-me request, and it names Asha as the sender.
        assertEquals("R_stay_with_me", notes.get(0).getType());
        assertEquals(asha.id, notes.get(0).getSender_user_id());
        assertTrue(run("intent.action.sendAcceptance", "sender_id", asha.id).getBoolean("status"));
        // Accepting sets "accepted" under the friend's id in the session's associatedFriends.
        assertEquals("accepted", RtdbTree.get().getValue("sessions/" + trackerId + "/associatedFriends/" + friends.get(0).getId() + "/status"));
    }
}
