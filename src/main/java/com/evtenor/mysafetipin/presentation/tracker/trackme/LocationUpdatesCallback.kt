package com.evtenor.mysafetipin.presentation.tracker.trackme

import android.location.Location

/**
 * Receives each position that ContinousLocationManager reads while tracking runs.
 */
interface LocationUpdatesCallback {
    fun onlocationUpdated(location: Location)
}
