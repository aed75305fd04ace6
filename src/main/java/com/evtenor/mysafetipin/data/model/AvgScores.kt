/*
 * Holds nine Double averages, one for each rated aspect, as a plain value.
 */
package com.evtenor.mysafetipin.data.model

data class AvgScores(
    val light: Double,
    val open: Double,
    val visible: Double,
    val crowd: Double,
    val security: Double,
    val path: Double,
    val transport: Double,
    val space: Double,
    val feeling: Double
)
