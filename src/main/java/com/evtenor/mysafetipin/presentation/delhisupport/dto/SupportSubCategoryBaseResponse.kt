package com.evtenor.mysafetipin.presentation.delhisupport.dto

import com.google.gson.annotations.SerializedName

/**
 * Sub-categories of one support category; a null or empty subCategoryData shows the not-found text.
 */
class SupportSubCategoryBaseResponse {
    @SerializedName("message")
    var message: String? = null

    @SerializedName("success")
    var success: String? = null

    @SerializedName("subCategoryData")
    var subCategoryData: ArrayList<SupportSubCategoryDataEntity>? = null
}
