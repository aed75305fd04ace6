package com.evtenor.mysafetipin.presentation.delhisupport.dto

import com.google.gson.annotations.SerializedName

/**
 * Helpline entries of one sub-category; the list arrives under the key "subCategoryData".
 */
class SupportInfoBaseResponse {
    @SerializedName("message")
    var message: String? = null

    @SerializedName("success")
    var success: String? = null

    @SerializedName("subCategoryData")
    var subCategoryData: ArrayList<SupportInfoDataEntity>? = null
}
