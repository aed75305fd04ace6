/*
 * Holds a status, a version and a force-update flag, all as strings.
 */
package com.evtenor.mysafetipin.data.model

data class ForceUpdateResponse(
    val status: String,
    val version: String,
    val is_force_update: String,
)
