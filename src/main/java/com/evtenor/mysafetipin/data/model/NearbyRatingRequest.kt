/*
 * Groups image files, a comment and a score; the location flag defaults to string "1".
 */
package com.evtenor.mysafetipin.data.model

import java.io.File

data class NearbyRatingRequest(
    val images: ArrayList<File> = arrayListOf(),
    val comment:String,
    val score: Int,
    val isFeelingForCurrentLocation: String = "1"
)
