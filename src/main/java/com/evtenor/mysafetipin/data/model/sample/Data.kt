/*
 * Groups the tracked-by-me ArrayList and the read-only tracking-me List.
 */
package com.evtenor.mysafetipin.data.model.sample

data class Data(
    val tracked_by_me: ArrayList<TrackedByMe>,
    val tracking_me: List<TrackingMe>
)
