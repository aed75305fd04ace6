package com.evtenor.mysafetipin.presentation.dashboard.dto

import com.google.gson.annotations.SerializedName

/**
 * One carousel page; type ("IMG", "VID" or "Count") decides which of the other fields are used.
 */
class CorousalDataum {
    @SerializedName("bgImgUrl")
    var bgImgUrl: String? = null

    @SerializedName("contributions")
    var contributions: Int? = null

    @SerializedName("levels")
    var levels: Int? = null

    @SerializedName("points")
    var points: Int? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("url")
    var url: String? = null
}
