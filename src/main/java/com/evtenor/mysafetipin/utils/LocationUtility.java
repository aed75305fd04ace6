package com.evtenor.mysafetipin.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * The older version's one source of the user's position (the Application holds one): a Google API
 * client on the fused location API, as utils/LocationManager does for the new screens. Once the
 * client is connected, location updates run until stopLocationUpdates or googleClientDisconnection;
 * getLocation gives the latest fix, or the last known one before any update came.
 */
public class LocationUtility implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener
{
    private Context mContext;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private boolean mConnecting;
    private boolean mConnected;
    private Location mLocation;

    /**
     * Builds the client for this screen or service; with connect true it connects at once, and
     * updates start when it is connected.
     */
    public LocationUtility getInstance(Context context, boolean connect)
    {
        mContext = context;
        mLocationRequest = new LocationRequest();
        // Preferred update interval is 10 s; updates arrive no faster than every 5 s.
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mConnected = false;
        mConnecting = connect;
        mGoogleApiClient = buildGoogleApiClient();
        if (connect)
        {
            mGoogleApiClient.connect();
        }
        return this;
    }

    private GoogleApiClient buildGoogleApiClient()
    {
        return new GoogleApiClient.Builder(mContext)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    public GoogleApiClient getGoogleApiClient()
    {
        return mGoogleApiClient;
    }

    /**
     * The location API here is the fused-location stand-in on the device's LocationManager, so it
     * is there whenever the device has a location service.
     */
    public boolean isGooglePlayServicesAvailable()
    {
        return mContext != null && mContext.getSystemService(Context.LOCATION_SERVICE) != null;
    }

    public boolean isGoogleApiConnected()
    {
        return mGoogleApiClient != null && mConnected;
    }

    /**
     * Connects the client made by getInstance; nothing happens before getInstance or while it is
     * connected or connecting.
     */
    public void googleClientConnection()
    {
        if (mGoogleApiClient == null || mConnected || mConnecting)
        {
            return;
        }
        // A client once connected is not connected again, so a new one takes its place.
        mGoogleApiClient = buildGoogleApiClient();
        mConnecting = true;
        mGoogleApiClient.connect();
    }

    public void googleClientDisconnection()
    {
        stopLocationUpdates();
        if (mGoogleApiClient != null)
        {
            mGoogleApiClient.disconnect();
        }
        mConnecting = false;
        mConnected = false;
    }

    /**
     * A connection given up by googleClientDisconnection before it was made starts no updates.
     */
    @Override
    public void onConnected(Bundle bundle)
    {
        if (!mConnecting)
        {
            return;
        }
        mConnecting = false;
        mConnected = true;
        startLocationUpdates();
    }

    /**
     * The client connects again by itself; onConnected then restarts the updates.
     */
    @Override
    public void onConnectionSuspended(int cause)
    {
        mConnected = false;
        mConnecting = true;
    }

    @Override
    public void onConnectionFailed(ConnectionResult result)
    {
        mConnecting = false;
        mConnected = false;
        LogUtil.e("LocationUtility", "connection failed: " + result);
    }

    /**
     * Asks for updates while the client is connected and the app may read the position.
     */
    public void startLocationUpdates()
    {
        if (!isGoogleApiConnected() || !hasLocationPermission())
        {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    public void stopLocationUpdates()
    {
        if (isGoogleApiConnected())
        {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    @Override
    public void onLocationChanged(Location location)
    {
        mLocation = location;
    }

    /**
     * The latest fix; before the first update, the last known position; null when there is none.
     */
    public Location getLocation()
    {
        if (mLocation == null && mGoogleApiClient != null && hasLocationPermission())
        {
            mLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        }
        return mLocation;
    }

    /**
     * 0 while the position is unknown.
     */
    public double getLatitude()
    {
        Location location = getLocation();
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude()
    {
        Location location = getLocation();
        return location == null ? 0 : location.getLongitude();
    }

    public boolean isGPSEnabled()
    {
        LocationManager manager = locationManager();
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * True when the GPS or the network provider is on.
     */
    public boolean isProviderEnabled()
    {
        LocationManager manager = locationManager();
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Distance in metres.
     */
    public float distanceBetween(Location from, Location to)
    {
        return from.distanceTo(to);
    }

    /**
     * Distance in metres into results[0], as Location.distanceBetween.
     */
    public void distanceBetween(double startLatitude, double startLongitude, double endLatitude,
                                double endLongitude, float[] results)
    {
        Location.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude, results);
    }

    private LocationManager locationManager()
    {
        return mContext == null ? null : (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    private boolean hasLocationPermission()
    {
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }
}
