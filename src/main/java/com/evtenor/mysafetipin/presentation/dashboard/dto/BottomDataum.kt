/*
 * Holds one item, mapped by Gson from JSON keys with the same names, each nullable when absent.
 */
package com.evtenor.mysafetipin.presentation.dashboard.dto

import com.google.gson.annotations.SerializedName

class BottomDataum {
    @SerializedName("imageUrl")
    var imageUrl: String? = null

    @SerializedName("subTitle")
    var subTitle: String? = null

    @SerializedName("title")
    var title: String? = null
}
