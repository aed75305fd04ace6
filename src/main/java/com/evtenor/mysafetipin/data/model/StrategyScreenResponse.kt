/*
 * Holds a reply's status, message and numeric screen_number field.
 */
package com.evtenor.mysafetipin.data.model

data class StrategyScreenResponse(
    val status: String,
    val screen_number: Int,
    val message: String
)
