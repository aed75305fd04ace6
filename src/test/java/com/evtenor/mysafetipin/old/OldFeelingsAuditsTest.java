/*
 * Drives the feeling popup, share list and safety audit screens under Robolectric and checks what
 * the server and the local AuditDataSource end up holding. Each scenario fixes the device location
 * and taps the map on the landing or maps screen, which starts the next screen. The test then
 * builds that screen from the started intent and clicks through it. Services the app starts are
 * only queued, so `runStarted` or a direct CloudService call must run before posts or database
 * tables are read. `network` switches the shadow connectivity, which decides whether a feeling is
 * sent at once or kept in the saved-feeling table until a connectivity broadcast arrives. The last
 * test checks the offline audit table's columns directly.
 */
package com.evtenor.mysafetipin.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import com.evtenor.mysafetipin.AppTest;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.activities.AlertActivity;
import com.evtenor.mysafetipin.activities.AuditActivity;
import com.evtenor.mysafetipin.activities.MapsActivity;
import com.evtenor.mysafetipin.activities.NewFeelingPopupActivity;
import com.evtenor.mysafetipin.activities.NewLandingActivity;
import com.evtenor.mysafetipin.activities.OptionsActivity;
import com.evtenor.mysafetipin.activities.ShareActivity;
import com.evtenor.mysafetipin.application.EvtenorApplication;
import com.evtenor.mysafetipin.application.Prefs;
import com.evtenor.mysafetipin.database.AuditDataSource;
import com.evtenor.mysafetipin.models.AuditModel;
import com.evtenor.mysafetipin.services.CloudService;
import com.evtenor.mysafetipin.services.SaveFeelingsIntentService;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The older version's feelings (rating with comment and photos, delete, share) and safety audits, sent at once or kept offline. */
public class OldFeelingsAuditsTest extends AppTest {
    private static Context app() { return RuntimeEnvironment.getApplication(); }

    /**
     * Signs in only through Prefs, with the user's hash and the logged-in flag, so no login screen
     * or server login is involved.
     */
    private static User logIn(String name) throws Exception {
        User user = new User(name);
        Prefs prefs = EvtenorApplication.getAppInstance().getPref();
        prefs.setUserhash(user.hash);
        prefs.setLoggedIn(true);
        return user;
    }

    /** Turns the device's network on or off. */
    private static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection. The non-null value is a connected Wi-Fi
        // network that is also marked available.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Runs the services of this type that the app started since the last call (others are dropped); how many ran. */
    private static int runStarted(Class<? extends IntentService> type) throws Exception {
        int n = 0;
        Intent next;
        // `getNextStartedService` removes each intent it returns. The loop keeps reading until the
        // queue is empty, so services started while one of them runs are drained by the same call.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (!name(next).equals(type.getName())) continue;
            // The service is created with its intent, but only `create()` runs. `onHandleIntent`
            // is then called by reflection so the work finishes on the test thread before the next
            // intent is read.
            IntentService service = Robolectric.buildService(type, next).create().get();
            Method handle = type.getDeclaredMethod("onHandleIntent", Intent.class);
            handle.setAccessible(true);
            handle.invoke(service, next);
            n++;
        }
        // Main-thread callbacks that the services posted, such as replies to screens, run only
        // once the looper is idled after all services have finished.
        shadowOf(Looper.getMainLooper()).idle();
        return n;
    }

    /** A picked photo: a small picture in the app's files. */
    private static String photo() throws Exception {
        // `nanoTime` in the name keeps two photos picked in the same test from overwriting one
        // another.
        File file = new File(app().getFilesDir(), "pic" + System.nanoTime() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // The try-with-resources closes the stream, so the PNG is fully written before the path is
        // handed to a screen. PNG is lossless, so the quality value has no effect.
        try (FileOutputStream out = new FileOutputStream(file)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
        return file.getPath();
    }

    private static AuditDataSource db() {
        AuditDataSource source = EvtenorApplication.getAppInstance().getAuditDataSource();
        // The source is opened on every call and returned ready to query. Tests may call `db()`
        // several times in one statement.
        source.open();
        return source;
    }

    /** An audit with an answer for each of the nine parameters (option k % 4 of parameter k), as AuditActivity saves it. */
    private static AuditModel answered(String lat, String lng, String content) {
        AuditModel audit = new AuditModel();
        audit.setLatitude(lat);
        audit.setLongitude(lng);
        audit.setAuditDate("2026-12-17 10:00:00");
        audit.setContent(content);
        // Each answer is stored as an option index in the `...ImgUrl` fields. The nine setters in
        // this order get 0,1,2,3,0,1,2,3,0, which is k % 4 for k from 0 to 8.
        audit.setLightImgUrl("0");
        audit.setOpennessImgUrl("1");
        audit.setVisibilityImgUrl("2");
        audit.setPeopleImgUrl("3");
        audit.setSecurityImgUrl("0");
        audit.setWalkPathImgUrl("1");
        audit.setTransportImgUrl("2");
        audit.setGenderImgUrl("3");
        audit.setFeelingImgUrl("0");
        return audit;
    }

    /** The user's posts on the server, newest first. */
    private static JSONArray posts(User user) throws Exception {
        // Posts come from the "auditRecord" array. The tests read index 0 as the latest post.
        return call("user/getUserPostsNative", "userHash", user.hash, "limit", "0").getJSONArray("auditRecord");
    }

    /** How many ratings the server counts in the score of this spot. */
    private static int ratings(double lat, double lng) throws Exception {
        String message = call("GetScore", "lat", String.valueOf(lat), "lng", String.valueOf(lng)).getString("message");
        // A message such as "Score from 3 ..." splits on spaces into "Score", "from", "3", so the
        // count is 3. Any message with another beginning counts as 0 ratings.
        return message.startsWith("Score from ") ? Integer.parseInt(message.split(" ")[2]) : 0;
    }

    private static LocationManager device(double lat, double lng) {
        // Both location permissions are granted before the provider and fix are set, so the screen
        // can read the location when it starts.
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager device = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(device).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fix(device, lat, lng);
        return device;
    }

    /** The landing screen with a tap on the map at this spot. */
    private static NewLandingActivity landingAt(double lat, double lng) throws Exception {
        // The first fix exists before the screen starts. The second is set after setup so
        // listeners registered during setup also receive the position.
        LocationManager device = device(lat, lng);
        NewLandingActivity landing = Robolectric.buildActivity(NewLandingActivity.class).setup().visible().get();
        fix(device, lat, lng);
        SupportMapFragment fragment = (SupportMapFragment) landing.getSupportFragmentManager().findFragmentById(R.id.map);
        // The tap on the map at the same spot is what makes the landing screen offer the rating
        // faces for that position.
        map(fragment::getMapAsync).clickMap(new LatLng(lat, lng));
        shadowOf(Looper.getMainLooper()).idle();
        return landing;
    }

    /** The next screen of this class that the screen starts. */
    private static Intent next(Activity screen, Class<?> type) throws Exception {
        Intent[] found = new Intent[1];
        // Each poll removes one started activity from the screen's queue. Activities of other
        // classes started earlier are used up and not seen again.
        waitUntil(() -> {
            Intent i = shadowOf(screen).getNextStartedActivity();
            if (i != null && i.getComponent() != null && name(i).equals(type.getName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    /** The feeling popup that a tap on "comfortable" opens from the landing screen. */
    private static NewFeelingPopupActivity comfortable(NewLandingActivity landing) throws Exception {
        landing.findViewById(R.id.comfortable).performClick();
        Intent open = next(landing, NewFeelingPopupActivity.class);
        return Robolectric.buildActivity(NewFeelingPopupActivity.class, open).setup().visible().get();
    }

    @Test
    public void feelingWithCommentAndPhotosIsSentAtOnceAndCountsInThePlaceScore() throws Exception {
        User user = logIn("Ritu Sharma");
        double lat = 28.4411, lng = 77.0512;
        // The count taken before lets the check below pass even when earlier runs already rated
        // this spot.
        int before = ratings(lat, lng);
        NewFeelingPopupActivity popup = comfortable(landingAt(lat, lng));
        ((EditText) popup.findViewById(R.id.edt_addComment)).setText("Dark lane behind the market");
        popup.addItem(photo());
        // Two picked photos should become two entries in the post's "auditCapturedImages".
        popup.addItem(photo());
        popup.findViewById(R.id.txt_done).performClick();
        // The popup closes as soon as Done is pressed. The save itself happens later, in the
        // service run below.
        assertTrue(popup.isFinishing());

        // With the network on, exactly one save service start is expected. It sends the feeling at
        // once, which leaves the saved-feeling table empty.
        assertEquals(1, runStarted(SaveFeelingsIntentService.class));
        assertTrue(db().getAllSavedFeeling().isEmpty());
        JSONObject post = posts(user).getJSONObject(0);
        assertEquals("feeling", post.getString("type"));
        assertEquals("Dark lane behind the market", post.getString("content"));
        // The "comfortable" face is stored by the server as feelings value 4.
        assertEquals(4, post.getInt("feelings"));
        assertEquals(2, post.getJSONArray("auditCapturedImages").length());
        assertEquals(before + 1, ratings(lat, lng));
    }

    @Test
    public void offlineFeelingAndAuditAreKeptAndSentWhenTheConnectionReturns() throws Exception {
        User user = logIn("Neha Gupta");
        double lat = 28.4522, lng = 77.0623;
        NewFeelingPopupActivity popup = comfortable(landingAt(lat, lng));
        ((EditText) popup.findViewById(R.id.edt_addComment)).setText("No street lights");
        // The connection is cut before Done, so the service run below keeps the feeling in the
        // saved-feeling table instead of sending it.
        network(false);
        popup.findViewById(R.id.txt_done).performClick();
        assertEquals(1, runStarted(SaveFeelingsIntentService.class));
        assertEquals(1, db().getAllSavedFeeling().size());
        // An offline audit is written straight into the audit table, so that both queues hold an
        // item when the connection returns.
        db().insertAudit(answered("28.4533", "77.0634", "Empty bus stop"));
        assertEquals(0, posts(user).length());

        network(true);
        // The connectivity broadcast starts the resend. The feeling goes out through a new save
        // service start, and the audit table is polled until it empties.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, runStarted(SaveFeelingsIntentService.class));
        waitUntil(() -> db().getAllAudits().isEmpty());
        assertTrue(db().getAllSavedFeeling().isEmpty());
        JSONArray posts = posts(user);
        assertEquals(2, posts.length());
        List<String> sent = Arrays.asList(posts.getJSONObject(0).getString("content"), posts.getJSONObject(1).getString("content"));
        sent.sort(null); // the audit task and the feeling service run side by side
        assertEquals(Arrays.asList("Empty bus stop", "No street lights"), sent);
    }

    @Test
    public void tappingTheSameFaceAgainDeletesTheSavedFeeling() throws Exception {
        User user = logIn("Anita Das");
        double lat = 28.4633, lng = 77.0734;
        NewLandingActivity landing = landingAt(lat, lng);
        comfortable(landing).findViewById(R.id.txt_done).performClick();
        runStarted(SaveFeelingsIntentService.class);
        // After saving, the landing screen holds the same id that the server gave the post as
        // "auditRecordId".
        assertEquals(posts(user).getJSONObject(0).getString("auditRecordId"), landing.getSavedFeelingId());

        landing.findViewById(R.id.comfortable).performClick();
        // Tapping the already chosen face again opens a confirmation screen, and RESULT_OK on it
        // confirms the delete.
        Intent confirm = shadowOf(landing).getNextStartedActivity();
        shadowOf(landing).receiveResult(confirm, Activity.RESULT_OK, null);
        Intent delete = null;
        // Every queued service start is consumed, and the last one with the delete action is kept
        // for the run below.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; )
            if ("intent.action.delete.feeling".equals(i.getAction())) delete = i;
        CloudService service = Robolectric.buildService(CloudService.class).create().get();
        Method handle = CloudService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, delete);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, posts(user).length());
        // Once the delete has run, the landing screen's saved id is reset to an empty string.
        assertEquals("", landing.getSavedFeelingId());
    }

    @Test
    public void editingASavedFeelingKeepsANonAsciiComment() throws Exception {
        User user = logIn("Meera Iyer");
        NewLandingActivity landing = landingAt(28.4688, 77.0790);
        comfortable(landing).findViewById(R.id.txt_done).performClick();
        runStarted(SaveFeelingsIntentService.class);

        // Tapping this face with a feeling already saved opens the popup again to edit that
        // feeling.
        landing.findViewById(R.id.feeling_good).performClick();
        NewFeelingPopupActivity edit = Robolectric.buildActivity(NewFeelingPopupActivity.class,
                next(landing, NewFeelingPopupActivity.class)).setup().visible().get();
        ((EditText) edit.findViewById(R.id.edt_addComment)).setText("Café closes early, सड़क अंधेरी है");
        edit.findViewById(R.id.txt_done).performClick();
        // Editing replaces the post rather than adding one: the server still lists a single post,
        // and its content matches the accented Latin and Devanagari text character for character.
        assertEquals(1, runStarted(SaveFeelingsIntentService.class));
        JSONArray posts = posts(user);
        assertEquals(1, posts.length());
        assertEquals("Café closes early, सड़क अंधेरी है", posts.getJSONObject(0).getString("content"));
    }

    @Test
    public void sharingAFeelingFromThePopupOffersTheListAndSendsTheRatingText() throws Exception {
        logIn("Priya Nair");
        NewLandingActivity landing = landingAt(28.4744, 77.0845);
        NewFeelingPopupActivity popup = comfortable(landing);
        popup.findViewById(R.id.txt_share).performClick();
        assertTrue(popup.isFinishing());
        // Results do not pass between separately built Robolectric activities. The popup's result
        // code and data are therefore handed to the landing screen by hand.
        shadowOf(landing).receiveResult(popup.getIntent(), shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
        Intent open = next(landing, ShareActivity.class);
        String rating = open.getStringExtra("extra.description");
        // The share text ends with the string of the chosen face, so for "comfortable" it names
        // the excellent rating.
        assertTrue(rating, rating.endsWith("I have rated it " + landing.getString(R.string.excellent_feeling) + "."));
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, open).setup().visible().get();
        ListView list = share.findViewById(R.id.listViewShare);
        assertEquals(5, list.getAdapter().getCount());
        // Position 4 is the last of the five share choices. After its result reaches the landing
        // screen, the next started activity wraps an ACTION_SEND whose text begins with the rating
        // followed by a period.
        list.performItemClick(list.getChildAt(4), 4, 4);
        assertTrue(share.isFinishing());
        shadowOf(landing).receiveResult(open, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
        Intent send = shadowOf(landing).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(rating + "."));
    }

    /** Picks option o of audit parameter k on the options screen that a tap on the grid opens. */
    private static void answer(AuditActivity audit, int k, int o) throws Exception {
        GridView grid = audit.findViewById(R.id.gridView);
        // The grid position is the parameter index, and the options screen is opened from that
        // tap.
        grid.performItemClick(grid.getChildAt(k), k, k);
        Intent open = next(audit, OptionsActivity.class);
        OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class, open).setup().visible().get();
        ((ListView) options.findViewById(R.id.optionsList)).getChildAt(o).performClick();
        assertTrue(options.isFinishing());
        // Only the result code is passed back to the audit screen; no result data is given.
        shadowOf(audit).receiveResult(open, shadowOf(options).getResultCode(), null);
    }

    @Test
    public void safetyAuditFromTheMapIsStoredByTheServerAndPinnedOnTheMap() throws Exception {
        User user = logIn("Kiran Rao");
        double lat = 28.4855, lng = 77.0956;
        LocationManager device = device(lat, lng);
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).setup().visible().get();
        GoogleMap map = map(((SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.old_maps_map))::getMapAsync);
        // Markers are counted first so that the wait below can detect the audit's pin being added.
        int pins = map.getMarkers().size();
        maps.findViewById(R.id.old_maps_audit).performClick();
        AuditActivity audit = Robolectric.buildActivity(AuditActivity.class, next(maps, AuditActivity.class)).setup().visible().get();
        fix(device, lat, lng);
        answer(audit, 0, 3); // Lighting answered, then changed below
        // Parameters 0 to 7 get option k % 4, which replaces the earlier answer for Lighting.
        // Parameter 8 is left unanswered so the first send shows the alert.
        for (int k = 0; k < 8; k++) answer(audit, k, k % 4);
        ((EditText) audit.findViewById(R.id.edt_auditContent)).setText("Guard at the gate");
        // One bitmap with its file path is added, which should give exactly one captured image on
        // the server post.
        audit.addItem(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), photo());
        audit.findViewById(R.id.btn_pin).performClick();
        audit.findViewById(R.id.img_send).performClick();
        Intent alert = next(audit, AlertActivity.class);
        assertEquals(audit.getString(R.string.needToAudit), alert.getStringExtra("messsage"));
        shadowOf(audit).receiveResult(alert, Activity.RESULT_OK, null); // OK on the alert keeps the audit open
        assertFalse(audit.isFinishing());
        // After the last parameter is answered the second send goes through. It stores the audit,
        // adds a pin, leaves the offline audit table empty and closes the screen.
        answer(audit, 8, 0);
        audit.findViewById(R.id.img_send).performClick();

        waitUntil(() -> map.getMarkers().size() > pins);
        assertTrue(db().getAllAudits().isEmpty());
        JSONObject post = posts(user).getJSONObject(0);
        assertEquals("audit", post.getString("type"));
        assertEquals("Guard at the gate", post.getString("content"));
        // The server field order light, openess, visible, people, security, walkable, transport,
        // usage, feelings matches the nine answers in grid order.
        List<String> answers = Arrays.asList(post.getString("light"), post.getString("openess"), post.getString("visible"),
                post.getString("people"), post.getString("security"), post.getString("walkable"), post.getString("transport"),
                post.getString("usage"), post.getString("feelings"));
        assertEquals(Arrays.asList("0", "1", "2", "3", "0", "1", "2", "3", "0"), answers);
        assertEquals(1, post.getJSONArray("auditCapturedImages").length());
        assertTrue(audit.isFinishing());
    }

    @Test
    public void offlineAuditQueueKeepsEachAnswerInItsColumnUntilRemoved() {
        AuditModel audit = answered("28.5", "77.1", "Crowded market");
        audit.setImages(Arrays.asList("/a/1.png", "/a/2.png"));
        long id = db().insertAudit(audit);

        AuditModel back = db().getAllAudits().get(0);
        // Reading back all fourteen values checks that no column is swapped. The two image paths
        // fill image1 and image2 in the order given.
        assertEquals(Arrays.asList("28.5", "77.1", "Crowded market", "0", "1", "2", "3", "0", "1", "2", "3", "0", "/a/1.png", "/a/2.png"),
                Arrays.asList(back.getLatitude(), back.getLongitude(), back.getAuditContent(), back.getLightImgUrl(),
                        back.getOpennessImgUrl(), back.getVisibilityImgUrl(), back.getPeopleImgUrl(), back.getSecurityImgUrl(),
                        back.getWalkPathImgUrl(), back.getTransportImgUrl(), back.getGenderImgUrl(), back.getFeelingImgUrl(),
                        back.getImage1(), back.getImage2()));
        // With only two images, the third image column comes back null.
        assertNull(back.getImage3());
        // `insertAudit` returns a long row id, while `delete` takes an int, hence the cast.
        db().delete((int) id);
        assertTrue(db().getAllAudits().isEmpty());
    }
}
