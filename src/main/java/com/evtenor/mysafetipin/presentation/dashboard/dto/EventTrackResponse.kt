package com.evtenor.mysafetipin.presentation.dashboard.dto

import com.google.gson.annotations.SerializedName

/**
 * Reply to the event-tracking call; only status is read, and it stays null when the key is missing.
 */
class EventTrackResponse {
    @SerializedName("status")
    var status: String? = null
}
