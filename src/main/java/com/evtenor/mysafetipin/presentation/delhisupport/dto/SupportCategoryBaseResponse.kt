package com.evtenor.mysafetipin.presentation.delhisupport.dto

import com.google.gson.annotations.SerializedName

/**
 * Support categories of one city; a null categoryData shows the not-found text.
 */
class SupportCategoryBaseResponse {
    @SerializedName("message")
    var message: String? = null

    @SerializedName("success")
    var success: String? = null

    @SerializedName("categoryData")
    var categoryData: List<SupportCategoryDataEntity>? = null
}
