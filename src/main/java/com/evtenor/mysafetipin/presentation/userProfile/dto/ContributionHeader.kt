package com.evtenor.mysafetipin.presentation.userProfile.dto

import com.google.gson.annotations.SerializedName

/**
 * Column headings of the contribution table; all three are text.
 */
class ContributionHeader {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("number")
    var number: String? = null

    @SerializedName("points")
    var points: String? = null
}
