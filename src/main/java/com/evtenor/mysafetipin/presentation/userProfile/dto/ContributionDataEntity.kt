package com.evtenor.mysafetipin.presentation.userProfile.dto

import com.google.gson.annotations.SerializedName

/**
 * One contribution row of the profile; number and points are kept as text.
 */
class ContributionDataEntity {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("number")
    var number: String? = null

    @SerializedName("points")
    var points: String? = null
}
