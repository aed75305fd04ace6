/*
 * Route reply where only status is required; message and route default to empty.
 */
package com.evtenor.mysafetipin.data.model.sample

data class SafestRouteResponse(
    val status: String,
    val message: String = "",
    val safestRoute: String = ""
)
