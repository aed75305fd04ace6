/*
 * Wraps the Google Play services location client so that a screen can receive continuous position
 * updates. init builds the client, a high-accuracy request and a settings request, asks the
 * platform whether the current settings satisfy that request, and then connects; onConnected
 * starts the updates. Each fix lands in onLocationChanged, which publishes it to the
 * currentLocation LiveData and to the optional LocationUpdatesCallback. stopLocationUpdates
 * detaches the listener and disconnects, and a later startLocationUpdates reconnects. The settings
 * and failure paths cast context to Activity, so it must be one.
 */
package com.evtenor.mysafetipin.utils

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
import com.evtenor.mysafetipin.presentation.tracker.trackme.LocationUpdatesCallback

class ContinousLocationManager(val context: Context): GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener {

    /**
     * Created once and then reused; this manager is registered as its connection and failure
     * listener, so both kinds of callback arrive here.
     */
    private var googleApiClient: GoogleApiClient? = null
    private var locationRequest: LocationRequest? = null
    private var locationSettingsRequest: LocationSettingsRequest? = null
    /**
     * Optional second receiver for fixes. It stays null until setlocationUpdatesCallback is
     * called, and until then onLocationChanged skips it.
     */
    private var locationUpdatesCallback: LocationUpdatesCallback?= null

    /**
     * Holds the latest fix and has no value until the first update arrives.
     */
    val currentLocation = MutableLiveData<Location>()


    /**
     * Builds the client and requests, checks the location settings and connects.
     */
    fun init() {
        // The order matters: buildLocationSettingsRequest dereferences locationRequest with !!, so
        // createLocationRequest must run first, and checkLocationSettings needs both the client
        // and the settings request.
        buildGoogleApiClient()
        createLocationRequest()
        buildLocationSettingsRequest()
        checkLocationSettings()
        googleApiClient?.connect()
    }

    /**
     * Create the Google API Client with access to Location Services.
     * Use the [LocationServices] API.
     */
    @Synchronized
    private fun buildGoogleApiClient() {
        // The client is built only when absent, so calling init again keeps the existing client
        // and its listeners rather than creating a second one; the method is synchronized on this
        // manager.
        if (googleApiClient == null) {
            googleApiClient =
                GoogleApiClient.Builder(context).addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this).addApi(LocationServices.API).build()
        }
    }

    /**
     * Sets up the location request with ```PRIORITY_HIGH_ACCURACY```,
     * an interval of 10 seconds and a fastest interval of 5 seconds.
     */
    private fun createLocationRequest() {
        if (locationRequest == null) {
            locationRequest = LocationRequest()
            locationRequest?.interval = 10000
            locationRequest?.fastestInterval = 5000
            locationRequest?.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
    }

    private fun buildLocationSettingsRequest() {
        if (locationSettingsRequest == null) {
            val builder = LocationSettingsRequest.Builder()
            // Throws NullPointerException if createLocationRequest has not run yet.
            builder.addLocationRequest(locationRequest!!)
            locationSettingsRequest = builder.build()
        }
    }

    fun checkLocationSettings() {
        val result = LocationServices.SettingsApi.checkLocationSettings(
            googleApiClient, locationSettingsRequest
        )
        // The result arrives asynchronously. SUCCESS needs no action because updates are started
        // from onConnected, not from here.
        result.setResultCallback { locationSettingsResult ->
            val status = locationSettingsResult.status
            // The Activity's onActivityResult receives the user's answer to the settings dialog
            // under request code REQUEST_CHECK_SETTINGS.
            when (status.statusCode) {
                LocationSettingsStatusCodes.SUCCESS -> {}
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->
                    try {
                        // Shows the system dialog that lets the user turn on the required
                        // settings; if context is not an Activity, the cast throws
                        // ClassCastException.
                        status.startResolutionForResult(
                                context as Activity, REQUEST_CHECK_SETTINGS)
                    } catch (e: IntentSender.SendIntentException) {
                        (context as Activity).finish()
                        val message = "Location settings are inadequate, and cannot be fixed here."
                        message.toast(context)
                    }
                // When the settings cannot be changed through a dialog, the screen is closed and
                // the user is told why.
                LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                    (context as Activity).finish()
                    val errorMessage = "Location settings are inadequate, and cannot be fixed here."
                    errorMessage.toast(context)
                }}
        }
    }

    override fun onConnected(bundle: Bundle?) {
        startLocationUpdates()
    }

    /**
     * Nothing happens here, and no update request is re-issued from this callback.
     */
    override fun onConnectionSuspended(i: Int) {}

    /**
     * Any connection failure is treated as final: the message is shown and the hosting Activity is
     * closed, with no retry.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        val message = "Unable to fetch current location. Please try again after some time"
        message.toast(context)
        (context as Activity).finish()
    }

    override fun onLocationChanged(location: Location) {
        // Assigning value is only allowed on the main thread, so fixes must be delivered there.
        currentLocation.value = location
        locationUpdatesCallback?.onlocationUpdated(location)
    }


    fun startLocationUpdates() {
        if (googleApiClient?.isConnected != true) {
            // onConnected requests the updates once the client is connected again.
            googleApiClient?.connect()
            return
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(
            googleApiClient,
            locationRequest,
            this
        )
    }

    fun stopLocationUpdates() {
        // Removal is attempted only on a connected client. disconnect runs either way and is
        // skipped only when the client was never built.
        if (googleApiClient?.isConnected == true) {
            LocationServices.FusedLocationApi.removeLocationUpdates(
                    googleApiClient, this
            )
        }
        googleApiClient?.disconnect()
    }

    /**
     * Replaces any previous receiver, so only one callback is kept at a time.
     */
    fun setlocationUpdatesCallback(lpcationCallback: LocationUpdatesCallback) {
        locationUpdatesCallback = lpcationCallback
    }



}
