package com.evtenor.mysafetipin.presentation.updates.dto

import com.google.gson.annotations.SerializedName

/**
 * One city update; every field is text, and keys absent from the JSON stay null.
 */
class UpdatesDataEntity {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("timestamp")
    var timestamp: String? = null

    @SerializedName("author")
    var author: String? = null

    @SerializedName("imageOneUrl")
    var imageOneUrl: String? = null

    @SerializedName("imageTwoUrl")
    var imageTwoUrl: String? = null

    @SerializedName("shareLink")
    var shareLink: String? = null
}
