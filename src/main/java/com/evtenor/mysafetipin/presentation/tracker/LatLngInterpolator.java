/*
 * Computes a point partway between two map positions. The one implementation, Spherical, turns
 * both points into unit vectors on a sphere, blends them with spherical linear interpolation
 * weights based on the angle between them, and turns the blend back into degrees, so the path
 * follows the great circle.
 */
package com.evtenor.mysafetipin.presentation.tracker;

import com.google.android.gms.maps.model.LatLng;

/**
 * Interpolates between two positions, used to animate markers on the map.
 */
public interface LatLngInterpolator {

    /**
     * For Spherical, a fraction of 0 yields the first position and 1 yields the second.
     */
    LatLng interpolate(float fraction, LatLng a, LatLng b);


    class Spherical implements LatLngInterpolator {

        @Override
        public LatLng interpolate(float fraction, LatLng from, LatLng to) {
            double fromLat = Math.toRadians(from.latitude);
            double fromLng = Math.toRadians(from.longitude);
            double toLat = Math.toRadians(to.latitude);
            double toLng = Math.toRadians(to.longitude);
            double cos_from_lat_cos_from_lng = Math.cos(fromLat) * Math.cos(fromLng);
            double cos_from_lat_sin_from_lng = Math.cos(fromLat) * Math.sin(fromLng);
            double cos_to_lat_cos_to_lng = Math.cos(toLat) * Math.cos(toLng);
            double cos_to_lat_sin_to_lng = Math.cos(toLat) * Math.sin(toLng);
            double angle = computeAngleBetween(fromLat, fromLng, toLat, toLng);
            double sin_angle = Math.sin(angle);
            // Sine near zero means the points coincide or are almost opposite; returning the start
            // avoids dividing by a tiny number, so identical points give the start for any
            // fraction.
            if (sin_angle < 1E-6) {
                return from;
            }
            // Slerp weights: with fraction 0.5 and an angle of pi/2, both a and b equal sin(pi/4)
            // / 1, about 0.707.
            double a = Math.sin((1 - fraction) * angle) / sin_angle;
            double b = Math.sin(fraction * angle) / sin_angle;
            double x = a * cos_from_lat_cos_from_lng + b * cos_to_lat_cos_to_lng;
            double y = a * cos_from_lat_sin_from_lng + b * cos_to_lat_sin_to_lng;
            double z = a * Math.sin(fromLat) + b * Math.sin(toLat);
            // atan2 turns the blended vector back into angles, latitude within [-90, 90] and
            // longitude within [-180, 180] degrees.
            double lat = Math.atan2(z, Math.sqrt(x * x + y * y));
            double lng = Math.atan2(y, x);
            return new LatLng(Math.toDegrees(lat), Math.toDegrees(lng));
        }

        // Haversine formula for the angular distance between two points
        private double computeAngleBetween(double fromLat, double fromLng, double toLat, double toLng) {
            double dLat = fromLat - toLat;
            double dLng = fromLng - toLng;
            // Result is in radians, from 0 for the same point up to pi for opposite points.
            return 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(dLat / 2), 2) +
                    Math.cos(fromLat) * Math.cos(toLat) * Math.pow(Math.sin(dLng / 2), 2)));
        }
    }
}
