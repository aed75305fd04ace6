// Replacement server standing in for the app's REST API, for runs and tests on this machine:
// geometry helpers (distances, grid cells, polygons, encoded polylines).
package com.evtenor.mysafetipin.stubs;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless geometry helpers: haversine distance on a 6371 km sphere, grid cell ids from floored
 * latitude and longitude over CELL, ray-casting point-in-polygon, a mean centroid, and polylines
 * encoded at 1e-5 degree steps in zig-zag 5-bit chunks; decode keeps the points read before a
 * truncated string ends.
 */
final class Geo {
    /** Grid cell size in degrees (about 550 m); a cell is one "object_id" area. */
    static final double CELL = 0.005;

    private Geo() {}

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String cellId(double lat, double lng) {
        return "cell_" + (long) Math.floor(lat / CELL) + "_" + (long) Math.floor(lng / CELL);
    }

    /** {minLat, minLng} of a cell id, or null when the id is not a cell id. */
    static double[] cellOrigin(String id) {
        String[] p = id == null ? new String[0] : id.split("_");
        if (p.length != 3 || !p[0].equals("cell")) return null;
        try { return new double[]{Long.parseLong(p[1]) * CELL, Long.parseLong(p[2]) * CELL}; }
        catch (NumberFormatException e) { return null; }
    }

    /** Ray casting; poly holds {lat, lng} pairs. */
    static boolean inside(List<double[]> poly, double lat, double lng) {
        boolean in = false;
        for (int i = 0, j = poly.size() - 1; i < poly.size(); j = i++) {
            double[] a = poly.get(i), b = poly.get(j);
            if ((a[1] > lng) != (b[1] > lng) && lat < (b[0] - a[0]) * (lng - a[1]) / (b[1] - a[1]) + a[0]) in = !in;
        }
        return in;
    }

    static double[] centroid(List<double[]> pts) {
        double lat = 0, lng = 0;
        for (double[] p : pts) { lat += p[0]; lng += p[1]; }
        return pts.isEmpty() ? new double[]{0, 0} : new double[]{lat / pts.size(), lng / pts.size()};
    }

    static String encode(List<double[]> pts) {
        StringBuilder sb = new StringBuilder();
        long pLat = 0, pLng = 0;
        for (double[] p : pts) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            enc(lat - pLat, sb); enc(lng - pLng, sb);
            pLat = lat; pLng = lng;
        }
        return sb.toString();
    }

    private static void enc(long v, StringBuilder sb) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) { sb.append((char) ((0x20 | (v & 0x1f)) + 63)); v >>= 5; }
        sb.append((char) (v + 63));
    }

    static List<double[]> decode(String s) {
        List<double[]> out = new ArrayList<>();
        int i = 0, lat = 0, lng = 0;
        try {
            while (i < s.length()) {
                int[] r = dec(s, i); lat += r[0]; i = r[1];
                r = dec(s, i); lng += r[0]; i = r[1];
                out.add(new double[]{lat / 1e5, lng / 1e5});
            }
        } catch (IndexOutOfBoundsException e) { /* truncated polyline: keep what was read */ }
        return out;
    }

    private static int[] dec(String s, int i) {
        int shift = 0, result = 0, b;
        do { b = s.charAt(i++) - 63; result |= (b & 0x1f) << shift; shift += 5; } while (b >= 0x20);
        return new int[]{(result & 1) != 0 ? ~(result >> 1) : result >> 1, i};
    }

    static double pathKm(List<double[]> pts) {
        double d = 0;
        for (int i = 1; i < pts.size(); i++) d += km(pts.get(i - 1)[0], pts.get(i - 1)[1], pts.get(i)[0], pts.get(i)[1]);
        return d;
    }
}
