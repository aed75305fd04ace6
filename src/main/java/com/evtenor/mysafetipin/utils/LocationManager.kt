/*
 * Obtains a single device location fix through Google Play services and publishes it in
 * currentLocation. init builds the API client, the location request and the settings request in
 * that order, checks the device location settings, then connects. Once connected, onConnected
 * requests updates; the first fix, from either the last known location or onLocationChanged, is
 * posted to the LiveData and the client is disconnected. A later call to startLocationUpdates or
 * updateLocation reconnects, and onConnected repeats the cycle. The context must be an Activity,
 * because several failure paths cast it to finish the screen.
 */
package com.evtenor.mysafetipin.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.location.Location
import android.os.Bundle

import androidx.lifecycle.MutableLiveData

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.livinglifetechway.quickpermissions_kotlin.runWithPermissions

class LocationManager(val context: Context) : GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private var googleApiClient: GoogleApiClient? = null
    private var locationRequest: LocationRequest? = null
    private var locationSettingsRequest: LocationSettingsRequest? = null
    /**
     * Set from both onLocationChanged and updateLocation; assigning value directly means both must
     * run on the main thread.
     */
    val currentLocation = MutableLiveData<Location>()

    /**
     * Each step depends on the one before it: the settings request wraps locationRequest, and the
     * settings check uses the client and the settings request.
     */
    fun init() {
        buildGoogleApiClient()
        createLocationRequest()
        buildLocationSettingsRequest()
        checkLocationSettings()
        googleApiClient?.connect()
    }

    @Synchronized
    private fun buildGoogleApiClient() {
        // The null check keeps one client across repeated init calls, so callbacks are not
        // registered twice.
        if (googleApiClient == null) {
            googleApiClient = GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build()
        }
    }

    private fun createLocationRequest() {
        locationRequest = LocationRequest()
        locationRequest?.let {
            // Intervals are in milliseconds: a fix about every 10 s, and never faster than every 5
            // s.
            it.interval = 10000
            it.fastestInterval = 5000
            it.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
    }

    private fun buildLocationSettingsRequest() {
        // The !! relies on createLocationRequest having already run.
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest!!)
        locationSettingsRequest = builder.build()
    }

    fun checkLocationSettings() {
        val result =
            LocationServices.SettingsApi.checkLocationSettings(googleApiClient, locationSettingsRequest)
        result.setResultCallback { result1 ->
            val status = result1.status
            when (status.statusCode) {
                // The user is shown a dialog to change settings; its outcome comes back to the
                // Activity under REQUEST_CHECK_SETTINGS.
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->
                    try {
                        status.startResolutionForResult(context as Activity,
                            REQUEST_CHECK_SETTINGS)
                    } catch (e: IntentSender.SendIntentException) {
                        googleApiClient?.disconnect()
                        (context as Activity).finish()
                        toast("Location settings are inadequate, and cannot be fixed here.", context)
                    }
                // Settings cannot be fixed from the app, so the client is released and the screen
                // closed.
                LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                    googleApiClient?.disconnect()
                    (context as Activity).finish()
                    toast("Location settings are inadequate, and cannot be fixed here.", context)
                }
            }
        }
    }

    override fun onConnected(bundle: Bundle?) {
        startLocationUpdates()
    }

    override fun onConnectionSuspended(cause: Int) {
    }

    override fun onConnectionFailed(result: ConnectionResult) {
        toast("Unable to fetch current location. Please try again after some time", context)
        (context as Activity).finish()
    }

    /**
     * Only one fix is wanted, so updates are removed right after publishing it.
     */
    override fun onLocationChanged(location: Location) {
        currentLocation.value = location
        stopLocationUpdates()
    }

    /**
     * The block runs only after ACCESS_FINE_LOCATION is granted; if the client is null, nothing
     * happens.
     */
    fun startLocationUpdates() = context.runWithPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION
    ) {
        googleApiClient?.let {
            if (!it.isConnected) {
                // onConnected starts the updates once the client is connected again.
                it.connect()
                return@let
            }
            LocationServices.FusedLocationApi.requestLocationUpdates(
                it,
                locationRequest,
                this
            )
            // Publishes the cached location at once if there is one, instead of waiting for the
            // first update.
            updateLocation()
        }
    }

    private fun stopLocationUpdates() {
        googleApiClient?.let {
            LocationServices.FusedLocationApi.removeLocationUpdates(
                it,
                this
            )
            // Disconnecting ends the cycle; the next start or update call reconnects.
            it.disconnect()
        }
    }

    fun updateLocation() {
        googleApiClient?.let {
            if (!it.isConnected) {
                // Disconnected after the last fix: onConnected starts the updates, which publish
                // the last location again.
                it.connect()
                return
            }
            // getLastLocation can return null; updates then stay active until onLocationChanged
            // delivers a fix.
            LocationServices.FusedLocationApi.getLastLocation(it)?.let { location ->
                currentLocation.value = location
                stopLocationUpdates()
            }
        }
    }
}
