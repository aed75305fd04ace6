/*
 * Describes one location point with string coordinates, ids and times; updated_time is typed Any.
 */
package com.evtenor.mysafetipin.data.model.sample

data class DotsData(
    val created_time: String,
    val id: String,
    val lat: String,
    val lng: String,
    val tracker_id: String,
    val type_of_message: String,
    val updated_time: Any,
    val user_id: String
)
