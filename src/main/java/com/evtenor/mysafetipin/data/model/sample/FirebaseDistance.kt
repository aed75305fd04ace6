/*
 * Wraps one mutable Double for the current distance to a destination.
 */
package com.evtenor.mysafetipin.data.model.sample

data class FirebaseDistance(
    var currentDistanceFromDestination: Double
)
