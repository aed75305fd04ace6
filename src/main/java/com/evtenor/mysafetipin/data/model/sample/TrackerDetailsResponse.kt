/*
 * Groups a tracker-details reply: Data and Count objects plus image base path, message, safest
 * route and status strings.
 */
package com.evtenor.mysafetipin.data.model.sample

data class TrackerDetailsResponse(
    val data: Data,
    val count: Count,
    val imageBasePath: String,
    val message: String,
    val safestRoute: String,
    val status: String
)
