package com.evtenor.mysafetipin.presentation.nearby_module.dto

import com.google.gson.annotations.SerializedName

/**
 * One nearby place; lat and lng are numbers, while safetyscore is text ("0" shows as "-").
 */
class NearbyListData {
    @SerializedName("category")
    var category: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("address")
    var address: String? = null

    @SerializedName("lat")
    var lat: Double? = null

    @SerializedName("lng")
    var lng: Double? = null

    @SerializedName("safetyscore")
    var safetyscore: String? = null
}
