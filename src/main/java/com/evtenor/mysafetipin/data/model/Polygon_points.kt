/*
 * Holds one coordinate pair as two doubles.
 */
package com.evtenor.mysafetipin.data.model

/**
 * Positional construction takes longitude first, then latitude.
 */
data class Polygon_points(
    val lng: Double,
    val lat: Double
)
