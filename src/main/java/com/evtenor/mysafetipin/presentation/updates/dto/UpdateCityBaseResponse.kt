package com.evtenor.mysafetipin.presentation.updates.dto

import com.google.gson.annotations.SerializedName

/**
 * Cities that have updates; success is text and is compared with "success".
 */
class UpdateCityBaseResponse {
    @SerializedName("message")
    var message: String? = null

    @SerializedName("success")
    var success: String? = null

    @SerializedName("cities")
    var cities: ArrayList<UpdateCityDataEntity>? = null
}
