/*
 * Describes one entry with string coordinates, address, integer score, optional content, creation
 * date, images and a CreatedBy.
 */
package com.evtenor.mysafetipin.data.model

import java.util.ArrayList

/**
 * commentImages defaults to empty, and hasImages is a separate field not derived from that list.
 */
data class Records(
    val id: String,
    val lat: String,
    val lon: String,
    val address: String,
    val score: Int,
    val content: String?,
    val createdDate: String,
    val hasImages: Boolean,
    val commentImages: ArrayList<String> = arrayListOf(),
    val createdBy: CreatedBy
)
