package com.evtenor.mysafetipin.data.model.sample

/**
 * Battery state of the tracked user and when it was read, kept in Firebase; the defaults give
 * the no-argument constructor that Firebase needs.
 */
data class UserMiscData(
    var batteryStatus: String = "",
    var timeStamp: Long = 0
)
