package com.evtenor.mysafetipin.presentation.userProfile.dto

import com.google.gson.annotations.SerializedName

/**
 * One level badge of the profile; blur marks a level not yet reached.
 */
class LevelDataEntity {
    @SerializedName("img")
    var img: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("subTitle")
    var subTitle: String? = null

    @SerializedName("blur")
    var blur: Boolean? = null
}
