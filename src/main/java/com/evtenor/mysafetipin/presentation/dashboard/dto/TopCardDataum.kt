package com.evtenor.mysafetipin.presentation.dashboard.dto

import com.google.gson.annotations.SerializedName

/**
 * Top home card: the user's name, title and level progress; level and maxLevel are boxed Int.
 */
class TopCardDataum {
    @SerializedName("level")
    var level: Int? = null

    @SerializedName("maxLevel")
    var maxLevel: Int? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("title")
    var title: String? = null
}
