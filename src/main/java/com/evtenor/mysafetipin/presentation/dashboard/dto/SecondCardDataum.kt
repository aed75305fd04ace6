/*
 * Holds the second home card: a title, one contribution card and the carousel items, all null if
 * absent.
 */
package com.evtenor.mysafetipin.presentation.dashboard.dto

import com.google.gson.annotations.SerializedName

class SecondCardDataum {
    @SerializedName("contributionCardData")
     var contributionCardData: ContributionCardDataum? = null

    @SerializedName("corousalData")
     var corousalData: List<CorousalDataum>? = null

    @SerializedName("title")
     var title: String? = null
}
