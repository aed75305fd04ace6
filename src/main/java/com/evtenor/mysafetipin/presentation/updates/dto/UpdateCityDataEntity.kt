package com.evtenor.mysafetipin.presentation.updates.dto

import com.google.gson.annotations.SerializedName

/**
 * One city of the updates spinner; id is a boxed Int used as the cityId of GetUpdates.
 */
class UpdateCityDataEntity {
    @SerializedName("id")
    var id: Int? = null

    @SerializedName("name")
    var name: String? = null
}
