package com.evtenor.mysafetipin.presentation.nearby_module.dto

import com.google.gson.annotations.SerializedName

/**
 * Nearby places of one type; without data the message is shown instead.
 */
class NearbyListResponse {
    @SerializedName("data")
    var data: List<NearbyListData>? = null

    @SerializedName("message")
    var message: String? = null
}
