/*
 * Handles the location-providers-changed broadcast and ignores any other action. It keeps a
 * GPS-enabled flag in preferences in step with the GPS provider, and drives the shared
 * LocationUtility taken from the application object.
 */
package com.evtenor.mysafetipin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.evtenor.mysafetipin.application.Prefs;
import com.evtenor.mysafetipin.application.EvtenorApplication;
import com.evtenor.mysafetipin.utils.LocationUtility;
import com.evtenor.mysafetipin.utils.LogUtil;

/*
 * Tracks GPS provider changes, stores the state in preferences
 * and connects or disconnects the Google API client accordingly.
 * */
public class GpsChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Prefs prefs = new Prefs(context);
		// The cast requires the application context to be an EvtenorApplication, so this receiver
		// only works inside this app's process.
		LocationUtility locationUtility = ((EvtenorApplication) context
				.getApplicationContext()).getLocationUtility();

		// Action of the received broadcast
		String action = intent.getAction();

		// The literal is the same action string as LocationManager.PROVIDERS_CHANGED_ACTION.
		if (action.equals("android.location.PROVIDERS_CHANGED")) {

			LocationManager locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);

			if (locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

				prefs.setGPSEnabledReceiver(true);
				LogUtil.i("GPSchanged", "gps enabled|preference set to true");

				// A connect is requested whenever a client exists, even if it is already
				// connected.
				if (locationUtility.getGoogleApiClient() != null) {
					locationUtility.googleClientConnection();
				}
			} else {

				prefs.setGPSEnabledReceiver(false);

				LogUtil.i("GPSchanged", "gps Disabled|preference set to false");

				// It disconnects only a client that is present and connected, so a client that was
				// never connected is left alone.
				if (locationUtility.getGoogleApiClient() != null
						&& locationUtility.isGoogleApiConnected()) {
					locationUtility.googleClientDisconnection();
				}
			}
		}
	}
}
