/*
 * Response envelope pairing a success flag and message with one Leg.
 */
package com.evtenor.mysafetipin.data.model

data class RouteScore(
    val success: Boolean,
    val message: String,
    val data: Leg
)
