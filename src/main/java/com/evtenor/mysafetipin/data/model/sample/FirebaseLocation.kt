/*
 * Holds a latitude/longitude pair whose zero defaults allow construction with no arguments.
 */
package com.evtenor.mysafetipin.data.model.sample

import com.google.firebase.database.Exclude

data class FirebaseLocation(
    var currentlat: Double = 0.0,
    var currentlong: Double = 0.0
) {
    @Exclude
    fun toMap(): Map<String, Any?> {
        val results = HashMap<String, Any?>()
        results["lat"] = currentlat
        results["lng"] = currentlong
        return results
    }

}
