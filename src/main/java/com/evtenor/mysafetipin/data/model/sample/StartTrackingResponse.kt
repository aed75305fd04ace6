/*
 * Holds a start-tracking reply; every field has an empty default, so it can be built with no
 * arguments.
 */
package com.evtenor.mysafetipin.data.model.sample

data class StartTrackingResponse(
    val status: String ="",
    val message: String ="",
    val failedIds: List<String> =ArrayList<String>(),
    val trackerId: String =""
)
