package com.evtenor.mysafetipin.presentation.dashboard.dto

import com.google.gson.annotations.SerializedName

/**
 * Third home card; its action rows stay null when the key is missing.
 */
class ThirdCard {
    @SerializedName("thirdCardData")
    var thirdCardData: List<ThirdDataum>? = null
}
