package com.evtenor.mysafetipin.activities;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's position as the system's location providers last knew it, read once when the
 * tracker is made. canGetLocation tells whether the GPS or network provider is on; latitude and
 * longitude stay 0 until a provider has had a fix.
 */
public class GPSTracker
{
    private final LocationManager locationManager;
    private boolean canGetLocation;
    private Location location;
    double latitude;
    double longitude;

    public GPSTracker(Context context)
    {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        getLocation();
    }

    /**
     * Reads again the newer of the GPS and network providers' last fixes; null when there is none
     * or the app may not read the position.
     */
    public Location getLocation()
    {
        canGetLocation = false;
        if (locationManager == null)
        {
            return location;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER})
        {
            if (!locationManager.isProviderEnabled(provider))
            {
                continue;
            }
            canGetLocation = true;
            try
            {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime()))
                {
                    location = last;
                }
            }
            catch (SecurityException e)
            {
                // No location permission yet: the position stays unknown.
            }
        }
        if (location != null)
        {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        return location;
    }

    public boolean canGetLocation()
    {
        return canGetLocation;
    }
}
