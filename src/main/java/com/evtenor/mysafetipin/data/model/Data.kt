/*
 * Wraps the list of Points entries read from JSON.
 */
package com.evtenor.mysafetipin.data.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills points from the JSON key "Points", not from the property name.
 */
data class Data(

    @SerializedName("Points")
    val points: ArrayList<Points>

)
