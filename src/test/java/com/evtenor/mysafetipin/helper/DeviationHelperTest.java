/*
 * Checks DeviationHelper.isDeviated against a route given as Directions-style steps, each a JSON
 * object whose polyline.points holds a PolyUtil-encoded line. The call returns a deferred result
 * that blockingGet reads. The route's two steps lie about 0.1° apart, so each point is tested
 * against the step near it.
 */
package com.evtenor.mysafetipin.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import java.util.Arrays;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** The tracker's check that the tracked person has left the chosen route. */
public class DeviationHelperTest {
    @SafeVarargs
    private static JSONArray steps(List<LatLng>... lines) throws Exception {
        JSONArray steps = new JSONArray();
        for (List<LatLng> line : lines) {
            steps.put(new JSONObject().put("polyline", new JSONObject().put("points", PolyUtil.encode(line))));
        }
        return steps;
    }

    private static JSONArray route() throws Exception {
        return steps(Arrays.asList(new LatLng(28.6000, 77.2000), new LatLng(28.6000, 77.2100)),
                Arrays.asList(new LatLng(28.7000, 77.3000), new LatLng(28.7000, 77.3100)));
    }

    @Test
    public void onTheRouteIsNotDeviated() throws Exception {
        // 0.0003° of latitude off the first step, about 33 m.
        assertFalse(DeviationHelper.isDeviated(new LatLng(28.6003, 77.2050), route()).blockingGet());
    }

    @Test
    public void standingOnAVertexOfTheRouteIsNotDeviated() throws Exception {
        assertFalse(DeviationHelper.isDeviated(new LatLng(28.6000, 77.2000), route()).blockingGet());
    }

    @Test
    public void fartherThanAHundredMetresFromEveryStepIsDeviated() throws Exception {
        // 0.01° of latitude north, about 1.1 km from the first step and farther from the second.
        assertTrue(DeviationHelper.isDeviated(new LatLng(28.6100, 77.2050), route()).blockingGet());
    }

    @Test
    public void noStepsIsNotDeviated() throws Exception {
        // With no steps there is nothing to leave, whatever the point.
        assertFalse(DeviationHelper.isDeviated(new LatLng(28.6100, 77.2050), new JSONArray()).blockingGet());
    }
}
