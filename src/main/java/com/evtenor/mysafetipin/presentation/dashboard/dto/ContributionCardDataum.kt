/*
 * Holds contribution card values mapped by Gson, where any field missing from the JSON stays null.
 */
package com.evtenor.mysafetipin.presentation.dashboard.dto

import com.google.gson.annotations.SerializedName

class ContributionCardDataum {
    @SerializedName("bgImgUrl")
    var bgImgUrl: String? = null

    @SerializedName("contributions")
    var contributions: Int? = null

    @SerializedName("levels")
    var levels: Int? = null

    @SerializedName("points")
    var points: Int? = null

}
