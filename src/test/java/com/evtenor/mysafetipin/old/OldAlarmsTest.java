/*
 * Tests the older daily alarms by reading the alarms set for AlarmService from the shadow
 * AlarmManager, firing one by its id and running the AlarmService start it produces by hand.
 * Follow-up network work runs through runCloudUntil, which runs each queued CloudService start in
 * turn until a notification or screen appears. signedInAt sets the shared state the alarms rely
 * on: a signed-in user in Prefs, a GPS fix in the shadow LocationManager and a rated spot on the
 * server. fire empties the start queue first, so the start it reads is the one its alarm made.
 * Other tests cover the GPS provider broadcast and the Spanish string file.
 */
package com.evtenor.mysafetipin.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Environment;
import com.evtenor.mysafetipin.AppTest;
import com.evtenor.mysafetipin.activities.AlertActivity;
import com.evtenor.mysafetipin.activities.NewLandingActivity;
import com.evtenor.mysafetipin.activities.UnsafePopupActivity;
import com.evtenor.mysafetipin.application.EvtenorApplication;
import com.evtenor.mysafetipin.application.Prefs;
import com.evtenor.mysafetipin.database.AuditDataSource;
import com.evtenor.mysafetipin.models.NewLocationTableModel;
import com.evtenor.mysafetipin.services.AlarmService;
import com.evtenor.mysafetipin.services.CloudService;
import com.evtenor.mysafetipin.utils.LocationUtility;
import com.evtenor.mysafetipin.utils.csv.WriteFilesIntentService;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The older version's daily alarms (boot, the 19:00 unsafe-place check, the new-place prompt), GPS changes, the string file. */
public class OldAlarmsTest extends AppTest {
    private static final double LAT = 26.9239, LNG = 75.8267; // Hawa Mahal, Jaipur: rated only here
    private final Application app = RuntimeEnvironment.getApplication();
    private final Prefs prefs = EvtenorApplication.getAppInstance().getPref();

    /** The alarms set for AlarmService, by the id they pass. */
    private Map<Integer, ScheduledAlarm> alarms() {
        // Alarms are keyed by their "id" extra, with 0 when it is missing; a later alarm with the
        // same id replaces an earlier one in the map.
        Map<Integer, ScheduledAlarm> byId = new HashMap<>();
        for (ScheduledAlarm a : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            // getSavedIntent reads the intent wrapped in the PendingIntent, so the extras are
            // checked without firing anything.
            Intent i = shadowOf(a.operation).getSavedIntent();
            assertEquals(AlarmService.class.getName(), name(i));
            byId.put(i.getIntExtra("id", 0), a);
        }
        return byId;
    }

    /** Runs the CloudService starts the app makes, each as the host would, until the condition holds. */
    private void runCloudUntil(Callable<Boolean> done) throws Exception {
        // waitUntil calls this repeatedly; each pass takes at most one start off the queue, runs
        // it if it is for CloudService and discards it otherwise.
        waitUntil(() -> {
            Intent next = shadowOf(app).getNextStartedService();
            if (next != null && name(next).equals(CloudService.class.getName())) {
                Robolectric.buildService(CloudService.class, next).create().startCommand(0, 1);
            }
            return done.call();
        });
    }

    /** Fires the daily alarm with this id and runs the AlarmService start it makes. */
    private AlarmService fire(int id) {
        // Drains every pending start, so the start read after firing can only be the alarm's own.
        while (shadowOf(app).getNextStartedService() != null) { }
        shadowOf(app.getSystemService(AlarmManager.class)).fireAlarm(alarms().get(id));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(id, start.getIntExtra("id", 0));
        // get() returns the running service instance, so a test can call its non-public methods
        // afterward.
        return Robolectric.buildService(AlarmService.class, start).create().startCommand(0, 1).get();
    }

    /** The notification posted under this id, once the CloudService calls it waits on have run. */
    private Notification posted(int id) throws Exception {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The notification is posted only after the service's server calls finish, so those calls
        // are run until it exists.
        runCloudUntil(() -> shadowOf(manager).getNotification(id) != null);
        return shadowOf(manager).getNotification(id);
    }

    /** A signed-in user whose device has a GPS fix here. */
    private void signedInAt(double lat, double lng) throws Exception {
        User user = new User("Nisha");
        prefs.setUserhash(user.hash);
        prefs.setUserName(user.name);
        prefs.setLoggedIn(true);
        // Location permissions and an enabled GPS provider are both needed before the device
        // reports the fix set below.
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager device = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(device).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fix(device, lat, lng);
        // The same spot is rated with score 0 for every signed-in user, whichever position the
        // user is placed at.
        rate(user.hash, LAT, LNG, 0, "No lights after dark");
    }

    /** Taps the notification: the landing screen it opens, then the screen of this class that the landing screen opens. */
    private Intent tap(Notification notification, Class<?> then) throws Exception {
        // The content intent opens the landing screen, and its extras tell that screen which
        // screen to open next.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        NewLandingActivity landing = Robolectric.buildActivity(NewLandingActivity.class, open).setup().visible().get();
        // A one-element array lets the lambda store the intent it finds, since it cannot assign to
        // a local variable.
        Intent[] next = new Intent[1];
        // Started screens of other classes are skipped until the expected class appears.
        runCloudUntil(() -> (next[0] = shadowOf(landing).getNextStartedActivity()) != null && name(next[0]).equals(then.getName()));
        return next[0];
    }

    @Test
    public void bootArmsTheFourDailyAlarms() {
        AlarmManager manager = app.getSystemService(AlarmManager.class);
        // Cancels any alarms already set for the four ids, so the map is empty before the boot
        // broadcast.
        for (int id = 10000; id <= 10003; id++) {
            manager.cancel(PendingIntent.getService(app, id, new Intent(app, AlarmService.class), PendingIntent.FLAG_NO_CREATE));
        }
        assertTrue(alarms().isEmpty());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper lets the boot receiver run and set the alarms.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Map<Integer, ScheduledAlarm> set = alarms();
        // Each row is id, hour, minute; for example, 10000 at 19:30 is compared as 19 * 60 + 30 =
        // 1170 minutes after midnight.
        int[][] times = {{10003, 19, 0}, {10000, 19, 30}, {10001, 20, 30}, {10002, 21, 30}};
        for (int[] t : times) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(set.get(t[0]).triggerAtTime);
            assertEquals(t[1] * 60 + t[2], at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
            long ahead = at.getTimeInMillis() - System.currentTimeMillis();
            assertTrue(ahead > 0 && ahead <= 24 * 3600_000L); // the next one, within a day
        }
    }

    @Test
    public void unsafePlaceCheckAtSevenNotifiesAndItsTapOpensTheUnsafePopup() throws Exception {
        signedInAt(LAT, LNG);
        fire(10003);
        Notification note = posted(1001);
        AuditDataSource data = EvtenorApplication.getAppInstance().getAuditDataSource();
        // The place that triggered the notification is stored with its latitude as the string
        // "26.9239".
        assertEquals(String.valueOf(LAT), data.getSafetyNotificationRecord().get(0).getLat());
        Intent open = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals(4, open.getIntExtra("notyfication_type", 0));
        assertEquals("1.0", open.getStringExtra("safe_score"));
        // The landing screen, opened with these extras, goes on to the unsafe popup, and that
        // popup's message must not be empty.
        Intent popup = tap(note, UnsafePopupActivity.class);
        assertFalse(popup.getStringExtra("messsage").isEmpty());
    }

    @Test
    public void newPlacePromptStoresThePlaceThenAsksForItsRating() throws Exception {
        // This point is not the rated spot, so it counts as a new place.
        signedInAt(18.9353, 72.827); // Churchgate Station, Mumbai
        AlarmService service = fire(10000);
        List<NewLocationTableModel> places = EvtenorApplication.getAppInstance().getAuditDataSource().getLocationRecords();
        // The newest record is last in the list, so the place just stored is checked there.
        assertEquals("18.9353", places.get(places.size() - 1).getLat());
        // After firing, alarm 10000 is set again at a time still ahead.
        assertTrue(alarms().get(10000).triggerAtTime > System.currentTimeMillis()); // armed again for tomorrow
        Method stillHere = AlarmService.class.getDeclaredMethod("serviceForGettingVar"); // what the check 15 min later runs
        // getDeclaredMethod also finds non-public methods, but invoking one still needs
        // setAccessible(true).
        stillHere.setAccessible(true);
        stillHere.invoke(service);
        Notification note = posted(456);
        Intent open = shadowOf(note.contentIntent).getSavedIntent();
        assertEquals(1, open.getIntExtra("notyfication_type", 0));
        // The address looked up for the fix is carried in the notification's intent and then shown
        // in the prompt's message.
        assertTrue(open.getStringExtra("notification.address").contains("Churchgate Station"));
        Intent prompt = tap(note, AlertActivity.class);
        assertTrue(prompt.getStringExtra("messsage").contains("Churchgate Station"));
    }

    @Test
    public void gpsProviderChangeKeepsTheFlagAndConnectsTheLocationClient() throws Exception {
        LocationUtility location = EvtenorApplication.getAppInstance().getLocationUtility().getInstance(app, false);
        LocationManager device = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(device).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The provider broadcast makes the app record GPS as enabled and connect its location
        // client.
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        waitUntil(location::isGoogleApiConnected);
        assertTrue(prefs.isGPSEnabledReceiver());
        shadowOf(device).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        // Turning GPS off and broadcasting again reverses both: the flag clears and the client
        // disconnects.
        waitUntil(() -> !prefs.isGPSEnabledReceiver());
        assertFalse(location.isGoogleApiConnected());
    }

    @Test
    public void stringFileHoldsALineForEachCsvRow() throws Exception {
        Robolectric.buildService(WriteFilesIntentService.class, new Intent(app, WriteFilesIntentService.class)).create().startCommand(0, 1);
        // The file name includes today's date in yyyy-MM-dd form, formatted in the default locale.
        File file = new File(Environment.getExternalStorageDirectory(), "Strings/spanish"
                + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()) + ".xml");
        // Waiting for a non-zero length covers writing that may continue after startCommand
        // returns.
        waitUntil(() -> file.length() > 0);
        List<String> lines = Files.readAllLines(file.toPath());
        assertEquals("<string name=\"ok\">Aceptar</string>", lines.get(0));
        // The line count must equal the number of lines in the raw CSV resource, one string line
        // for each row.
        assertEquals(new String(app.getResources().openRawResource(com.evtenor.mysafetipin.R.raw.spanish_strings).readAllBytes())
                .split("\n").length, lines.size());
    }
}
