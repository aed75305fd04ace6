package com.evtenor.mysafetipin.presentation.delhisupport.dto

import com.google.gson.annotations.SerializedName

/**
 * One helpline entry; all values are text, and a null in any of them leaves the row unbound.
 */
class SupportInfoDataEntity {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("address")
    var address: String? = null

    @SerializedName("contact_number")
    var contact_number: String? = null

    @SerializedName("alternative_number")
    var alternative_number: String? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("lat")
    var lat: String? = null

    @SerializedName("lng")
    var lng: String? = null

    @SerializedName("state")
    var state: String? = null

    @SerializedName("city")
    var city: String? = null
}
