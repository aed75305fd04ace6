package com.evtenor.mysafetipin.presentation.dashboard.dto

import com.google.gson.annotations.SerializedName

/**
 * Bottom home card: a headline title and its rows; each field stays null when its key is missing.
 */
class BottomCardDataum {
    @SerializedName("bottomCardData")
    var bottomCardData: List<BottomDataum>? = null

    @SerializedName("title")
    var title: String? = null
}
