/*
 * Holds one timeline entry as a time string and its description.
 */
package com.evtenor.mysafetipin.data.model

data class MyTimelineTrackerResponse(val time: String, val description: String)
