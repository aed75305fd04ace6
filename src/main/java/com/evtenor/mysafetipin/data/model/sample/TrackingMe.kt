package com.evtenor.mysafetipin.data.model.sample

/**
 * A friend who is tracking the user, and whether that tracking is on.
 */
data class TrackingMe(
    val contact: String,
    val name: String,
    val photo: String,
    val tracking_status: String
)
