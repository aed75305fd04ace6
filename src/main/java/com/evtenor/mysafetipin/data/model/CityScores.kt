/*
 * Holds a score range as a lower and upper double bound.
 */
package com.evtenor.mysafetipin.data.model

data class CityScores(
    val minimum_score: Double,
    val maximum_score: Double
)
