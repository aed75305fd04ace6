/*
 * Checks that CloudService returns the place outline and score around a freshly rated spot, and
 * that a comment saved on that rating's pin appears among the place's opinions. The test first
 * logs a user in and saves a rating through `call`. It then runs CloudService actions through
 * `cloud`, which hands each intent a Messenger bound to a main-looper Handler. `cloud` calls
 * `onHandleIntent` directly and idles the main looper, so the reply Bundle exists by the time it
 * returns. The place's object id from the outline answer is what the opinion lookup pages through,
 * so the outline request must come first.
 */
package com.evtenor.mysafetipin.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import com.evtenor.mysafetipin.AppTest;
import com.evtenor.mysafetipin.models.PlacePolygonModel;
import com.evtenor.mysafetipin.models.UserOpinionModel;
import com.evtenor.mysafetipin.services.CloudService;
import com.evtenor.mysafetipin.utils.ParseUtil;
import com.google.android.gms.maps.model.LatLng;
import java.lang.reflect.Method;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The older version's network layer on the replacement server: a place's outline and score, and a comment on a pin. */
public class OldCloudMapTest extends AppTest {
    private static final double LAT = 28.7041, LNG = 77.1025; // north-west Delhi, where no other test rates

    /** Runs one CloudService action as a screen sends it and returns the Bundle its Handler receives. */
    private static Bundle cloud(Intent intent) throws Exception {
        // A one-element array lets the anonymous Handler store the reply where the enclosing
        // method can read it after the looper runs.
        Bundle[] reply = new Bundle[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reply[0] = msg.getData();
            }
        };
        // The service's answer can come back only through the Messenger stored under this extra,
        // so without it `reply[0]` stays null and the assertion below fails.
        intent.putExtra("intent.extra.messenger", new Messenger(handler));
        CloudService service = Robolectric.buildService(CloudService.class).create().get();
        // `onHandleIntent` is protected, so reflection with `setAccessible` is needed. Calling it
        // here runs the action on the test thread, and all its work is done when `invoke` returns.
        Method handle = CloudService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, intent);
        // The Messenger queues its Message on the main looper. Robolectric does not run that queue
        // until it is idled, so `handleMessage` fills `reply[0]` only after this line.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(reply[0]);
        // The server's "error" string is the failure message, so a failed action reports its
        // reason instead of a bare false.
        assertTrue(reply[0].getString("error"), reply[0].getBoolean("status"));
        return reply[0];
    }

    @Test
    public void placeScoreThenCommentOnPinAmongPlaceComments() throws Exception {
        User user = new User("Meera Iyer");
        user.logIn();
        // The returned id is the pin that `saveComment` targets later. The spot sits a
        // ten-thousandth of a degree from LAT/LNG, so it falls in the same place outline that the
        // score is read from.
        String pin = call("feeling/saveFeelingApi", "userHash", user.hash, "lat", "28.7042", "lon", "77.1026",
                "score", "3", "content", "Well lit path").getString("id");

        PlacePolygonModel place = ParseUtil.parsePlacePolygonJson(cloud(new Intent("intent.action.getPolygon")
                .putExtra("currentLat", String.valueOf(LAT)).putExtra("currentLng", String.valueOf(LNG))).getString("json"));
        assertEquals("4.0", place.getSafetyScore()); // one rating, face 3 of 0..4
        assertEquals("Delhi", place.getDistrict());
        // Each bound starts at the opposite extreme, for example minLat at 90, so the first
        // outline point sets all four bounds. The check that follows tests only the outline's
        // bounding box, not whether the spot lies inside the polygon itself.
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (LatLng p : place.getListPolygonPoints().get(0)) {
            minLat = Math.min(minLat, p.latitude); maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude); maxLng = Math.max(maxLng, p.longitude);
        }
        assertEquals(4, place.getListPolygonPoints().get(0).size());
        assertTrue(minLat <= LAT && LAT <= maxLat && minLng <= LNG && LNG <= maxLng);

        String text = "Guards at the gate after dark";
        cloud(new Intent("intent.action.saveComment").putExtra("comment", text).putExtra("id", pin)
                .putExtra("extraUrl", "https://api.service.example/yii/APP/index.php?r=feeling/saveFeelingComment")
                .putExtra("markerType", "feeling"));
        // Only the first page of opinions is searched. If the text appears more than once the last
        // match wins, and if it is not on that page `found` stays null.
        UserOpinionModel found = null;
        for (UserOpinionModel opinion : ParseUtil.getUserOpinion(cloud(new Intent("intent.action.getOpinion")
                .putExtra("object_id", place.getObjectId()).putExtra("pageNumber", 1)).getString("json"))) {
            if (text.equals(opinion.getContent())) found = opinion;
        }
        assertNotNull(found);
        assertEquals("Meera Iyer", found.getUserDetail().getUserName());
    }
}
