package com.evtenor.mysafetipin.presentation.delhisupport.dto

import com.google.gson.annotations.SerializedName

/**
 * One support sub-category; ids are kept as text, and all three are required when the row is bound.
 */
class SupportSubCategoryDataEntity {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("categoryId")
    var categoryId: String? = null
}
