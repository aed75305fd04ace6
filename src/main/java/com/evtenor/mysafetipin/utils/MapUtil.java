package com.evtenor.mysafetipin.utils;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;

import java.util.List;

/**
 * Map helpers of the landing screen.
 */
public class MapUtil
{
    /**
     * Moves the camera, animated, to the point at that zoom level.
     */
    public static void zoomToLocation(GoogleMap map, LatLng latLng, float zoomLevel)
    {
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
    }

    /**
     * True when the point lies inside the polygon drawn through the points (geodesic edges).
     */
    public static boolean isPointInPolygon(LatLng point, List<LatLng> polygon)
    {
        return PolyUtil.containsLocation(point, polygon, true);
    }

    /**
     * A polygon's address parts as the server sends them, joined into one line with ", ": empty
     * parts and the text "null" are left out; "" when no part is left.
     */
    public static String getAddressFromEvtenorData(String address1, String address2, String address3,
                                                   String address4, String district, String state,
                                                   String country)
    {
        StringBuilder address = new StringBuilder();
        for (String part : new String[]{address1, address2, address3, address4, district, state, country})
        {
            if (part == null || part.trim().length() == 0 || part.trim().equalsIgnoreCase("null"))
            {
                continue;
            }
            if (address.length() > 0)
            {
                address.append(", ");
            }
            address.append(part.trim());
        }
        return address.toString();
    }
}
