/*
 * Carries a score, a comment, image files and a string flag.
 */
package com.evtenor.mysafetipin.data.model

import java.io.File
import java.util.ArrayList

/**
 * images defaults to empty and isFeelingForCurrentLocation to "1", so only comment and score must
 * be passed.
 */
data class RatingRequest(
    val images: ArrayList<File> = arrayListOf(),
    val comment: String,
    val score: Int,
    val isFeelingForCurrentLocation: String = "1",
)
