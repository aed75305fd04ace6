/*
 * Describes one place by object id, with its status and message, country-to-district location,
 * four address lines, two admin levels, a safety score, a detailed score and polygon points.
 */
package com.evtenor.mysafetipin.data.model

data class CommentsObjectIdResponse(
    val status: String,
    val message: String,
    val object_id: String,
    val country: String,
    val state: String,
    val district: String,
    val address_1: String,
    val address_2: String,
    val address_3: String,
    val address_4: String,
    val admin_1: String,
    val admin_2: String,
    val safety_score: Double,
    val detailed_score: Detailed_score,
    val polygon_points: List<Polygon_points>
)
