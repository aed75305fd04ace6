package com.evtenor.mysafetipin.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import com.evtenor.mysafetipin.presentation.tracker.trackme.StartTrackingInForground;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The sharing service on a chosen route: stepping more than 100 m off it raises one red timeline message. */
public class LeavingRouteTest extends TrackerBase {

    @Test
    public void steppingOffTheRoutePostsOneRedMessage() throws Exception {
        User me = new User("Meera"), friend = new User("Ravi");
        String id = session(me, friendship(me, friend), 28.6000, 77.2000);
        me.logIn();
        // a route due north, as the find-safer-route screen hands it to the tracker
        String points = PolyUtil.encode(Arrays.asList(new LatLng(28.6000, 77.2000), new LatLng(28.6100, 77.2000)));
        String route = "{\"data\":{\"leg\":{\"end_location\":{\"lat\":28.61,\"lng\":77.2},"
                + "\"steps\":[{\"polyline\":{\"points\":\"" + points + "\"}}]}}}";
        Robolectric.buildService(StartTrackingInForground.class, new Intent().putExtra("sessions", id)
                .putExtra("safest_route_json", route).putExtra("latitude", 28.6).putExtra("longitude", 77.2)).create().startCommand(0, 1);
        LocationManager device = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);

        fix(device, 28.6050, 77.2004); // about 40 m east of the route
        waitUntil(() -> timeline(id, "blue") == 1);
        assertEquals(0, timeline(id, "red"));
        assertNotNull(node(id, "distance"));

        fix(device, 28.6050, 77.2050); // about 490 m east
        waitUntil(() -> timeline(id, "red") == 1);
        fix(device, 28.6060, 77.2060); // still off: no second message
        waitUntil(() -> (Double) node(id, "location").get("currentlat") == 28.6060);
        assertEquals(1, timeline(id, "red"));
    }
}
