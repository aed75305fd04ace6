/*
 * Gson fills these fields from JSON, using each SerializedName key in place of the property name.
 * isRead and is_accepted are var and hold strings, so they can be changed after parsing.
 */
package com.evtenor.mysafetipin.data.model

import com.google.gson.annotations.SerializedName

/**
 * Gson binds a field only when its JSON key matches exactly, with the spelling and case given in
 * the SerializedName.
 */
data class Notification(
    val id: String,
    @SerializedName("sender_user_id")
    val senderUserId: String,
    val name: String,
    val contact: String,
    @SerializedName("reciever_user_Id")
    val receiverUserId: String,
    val type: String,
    val tracker_id: String,
    val event: String?,
    @SerializedName("place_name")
    val placeName: String?,
    @SerializedName("place_address")
    val placeAddress: String?,
    @SerializedName("is_read")
    var isRead: String,
    @SerializedName("preset_fire_time")
    val presentFireTime: String?,
    @SerializedName("created_time")
    val createdTime: String,
    val address: String?,
    var is_accepted: String
)
