package com.evtenor.mysafetipin.presentation.dashboard.dto

import com.google.gson.annotations.SerializedName

/**
 * One action row of the third home card; the title text picks the row's click action and icon.
 */
class ThirdDataum {
    @SerializedName("imageUrl")
    var imageUrl: String? = null

    @SerializedName("points")
    var points: Int? = null

    @SerializedName("title")
    var title: String? = null
}
