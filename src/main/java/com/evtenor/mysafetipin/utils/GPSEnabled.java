/*
 * Reads whether the GPS provider is on from the system LocationManager; a missing location service
 * counts as off rather than throwing.
 */
package com.evtenor.mysafetipin.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * Tells whether the device's GPS is switched on.
 */
public class GPSEnabled
{
    public static boolean isGPSEnabled(Context context)
    {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
