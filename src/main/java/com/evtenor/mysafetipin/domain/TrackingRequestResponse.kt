/*
 * Holds one private isTracking flag, which the generated equals, hashCode and toString use.
 */
package com.evtenor.mysafetipin.domain

data class TrackingRequestResponse (private var isTracking:Boolean)
