/*
 * Read-only result pairing a success flag and message with a score value.
 */
package com.evtenor.mysafetipin.data.model

data class SafetyScore(
    val success: Boolean,
    val message: String,
    val score: Double,
    val avgScores: AvgScores
)
