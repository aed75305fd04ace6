package com.evtenor.mysafetipin.presentation.delhisupport.dto

import com.google.gson.annotations.SerializedName

/**
 * One support category; id is kept as text and is required when the row is bound.
 */
class SupportCategoryDataEntity {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("name")
    var name: String? = null
}
