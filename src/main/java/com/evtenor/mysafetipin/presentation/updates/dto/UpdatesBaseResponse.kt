package com.evtenor.mysafetipin.presentation.updates.dto

import com.google.gson.annotations.SerializedName

/**
 * Updates of one city; a null data empties the list.
 */
class UpdatesBaseResponse {
    @SerializedName("message")
    var message: String? = null

    @SerializedName("success")
    var success: String? = null

    @SerializedName("data")
    var data: ArrayList<UpdatesDataEntity>? = null
}
