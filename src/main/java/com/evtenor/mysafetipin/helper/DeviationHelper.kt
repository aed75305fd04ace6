/*
 * Tells whether a location has strayed from a route given as a JSONArray of steps, each with an
 * encoded polyline at "polyline" then "points". isDeviated decodes every step and keeps the
 * smallest distance from the location to any segment. It emits true only when that minimum exceeds
 * DEVIATION_DISTANCE. Single.create runs this on the subscribing thread, and any parsing failure
 * becomes an error.
 */
package com.evtenor.mysafetipin.helper

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import io.reactivex.Single
import org.json.JSONArray

class DeviationHelper {
    companion object {
        /**
         * The distance is in meters, as PolyUtil.distanceToLine returns it. A nearest segment 150
         * m away counts as deviated, while one exactly 100 m or 80 m away does not.
         */
        private const val DEVIATION_DISTANCE = 100.0

        @JvmStatic
        fun isDeviated(location: LatLng, steps: JSONArray): Single<Boolean> {
            return Single.create<Boolean> { emitter ->
                try {
                    // null means no segment has been measured yet. With no steps, the result is
                    // false.
                    var distance: Double? = null
                    for (indexOfLeg in 0 until steps.length()) {
                        val currentSteps = steps.getJSONObject(indexOfLeg).getJSONObject("polyline").getString("points")
                        val polyLines = PolyUtil.decode(currentSteps)
                        // A step that decodes to one point or none adds no segments.
                        for (indexOfPolyline in 0 until polyLines.size - 1) {
                            val deviatedDistance = PolyUtil.distanceToLine(location,
                                    polyLines[indexOfPolyline], polyLines[indexOfPolyline + 1])
                            if (distance == null || distance > deviatedDistance) {
                                distance = deviatedDistance
                            }
                        }
                    }
                    if (distance != null && distance > DEVIATION_DISTANCE) {
                        emitter.onSuccess(true)
                    } else {
                        emitter.onSuccess(false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    emitter.onError(e)
                }
            }
        }
    }
}
