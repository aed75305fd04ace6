/*
 * Holds a status and a message, with an error list that defaults to empty.
 */
package com.evtenor.mysafetipin.data.model

data class UpdateProfileResponse(
    val status: String,
    val message: String,
    val error: List<String> = ArrayList()
)
