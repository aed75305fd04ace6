/*
 * Receives location provider broadcasts, checks whether GPS is enabled and reports a GPS
 * switch-off to a LocationListenerInterface given at construction.
 */
package com.evtenor.mysafetipin.presentation.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.StrictMode;

import com.evtenor.mysafetipin.presentation.LocationListenerInterface;

import java.util.Objects;

public class GPSLocationListener extends BroadcastReceiver {
    private static final String TAG = "sajjhj";
    private LocationListenerInterface listenerInterface;
    /**
     * Overwritten on every provider-change broadcast; it holds the state seen at the last one.
     */
    private boolean isGpsEnabled;

    /**
     * With this constructor listenerInterface stays null, so broadcasts only update isGpsEnabled
     * and notify nobody.
     */
    public GPSLocationListener()
    {

    }

    public GPSLocationListener(LocationListenerInterface listenerInterface)
    {
        this.listenerInterface=listenerInterface;
    }

    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .penaltyDeath()
                .penaltyDeathOnNetwork()
                .permitAll()
                .build();

        // The policy is set on the thread that runs onReceive and stays on that thread after this
        // method returns.
        StrictMode.setThreadPolicy(policy);


        // requireNonNull throws NullPointerException for an intent with no action; other actions
        // fall through and do nothing.
        if (Objects.requireNonNull(intent.getAction()).matches(LocationManager.PROVIDERS_CHANGED_ACTION)) {
           LocationManager  manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Read from the system LocationManager at the moment of the broadcast, not derived
            // from the intent.
            isGpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
         // Only notify when GPS has been switched off
         if(listenerInterface!=null && !isGpsEnabled){listenerInterface.onGpSstateChanged();}

        }

    }
}
