/*
 * Gives map-tracking code two helpers through one shared instance. animateMarkerToGB moves a
 * marker to a new position over about two seconds by reposting a frame callback on a Handler,
 * easing progress and asking a LatLngInterpolator for each in-between point. getAddressFromLatLong
 * reverse-geocodes coordinates and trims the first address to at most four comma-separated parts.
 */
package com.evtenor.mysafetipin.presentation.tracker;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.io.IOException;
import java.util.List;

public class TrackerHelperClass {

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final TrackerHelperClass ourInstance = new TrackerHelperClass();

    public static TrackerHelperClass getInstance() {
        return ourInstance;
    }

    private TrackerHelperClass() {
    }


    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
     * has one, such as the main thread.
     */
    public void animateMarkerToGB(final Marker marker, final LatLng finalPosition, final LatLngInterpolator latLngInterpolator) {
        final LatLng startPosition = marker.getPosition();
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final Interpolator interpolator = new AccelerateDecelerateInterpolator();
        final float durationInMs = 2000;

        handler.post(new Runnable() {
            long elapsed;
            float t;
            float v;

            @Override
            public void run() {
                // Calculate progress using interpolator
                elapsed = SystemClock.uptimeMillis() - start;
                // At 1000 ms, t is 0.5 and the accelerate-decelerate curve gives v = 0.5; t passes
                // 1 on the first frame after 2000 ms.
                t = elapsed / durationInMs;
                v = interpolator.getInterpolation(t);
                LatLng intermediatePosition = latLngInterpolator.interpolate(v, startPosition, finalPosition);
                marker.setPosition(intermediatePosition);
                // Repeat till progress is complete.
                if (t < 1) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    /**
     * Synchronized on the shared instance, so only one lookup runs at a time.
     */
    public synchronized String getAddressFromLatLong(Double latitude, Double longitude, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        List<Address> addressList;
        Geocoder geocoder = new Geocoder(context);
        try {
            // Up to two results are asked for but only the first is used; the call can block and
            // throws IOException on failure.
            addressList = geocoder.getFromLocation(latitude, longitude, 2);
            if (null != addressList && addressList.size() > 0) {
                Address address = addressList.get(0);
                // Address lines are joined with no separator between them.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    stringBuilder.append(address.getAddressLine(i));
                }
                // Splitting the address and selecting the best relevant part of it as per need
                // e.g. Indira Nagar
                String[] addressArr = stringBuilder.toString().split(",");
                stringBuilder = new StringBuilder();
                for (int i = 0; i <= 3 && i < addressArr.length; i++) {
                    stringBuilder.append(addressArr[i]);
                }
                return stringBuilder.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Empty string when there are no results or the lookup failed.
        return "";
    }
}
