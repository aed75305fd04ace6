/*
 * Holds one contact's name, photo and tracker_id, plus a mutable isCurrentlyTrackedByMe flag.
 */
package com.evtenor.mysafetipin.data.model.sample

data class TrackedByMe(
    val contact: String,
    val name: String,
    val photo: String,
    val tracker_id: String,
    var isCurrentlyTrackedByMe: Boolean
)
