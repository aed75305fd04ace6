package com.evtenor.mysafetipin.presentation.dashboard.dto

import com.google.gson.annotations.SerializedName

/**
 * Reply to the deep-link sender-details call: who sent the invite link. Each field stays null when
 * its key is missing.
 */
class SenderDetailResponse {
    @SerializedName("status")
    var status: String? = null

    @SerializedName("message")
    var message: String? = null

    /**
     * The sender's id, sent back as data[senderId] when the request is accepted or ignored.
     */
    @SerializedName("userId")
    var userId: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("contact")
    var contact: String? = null

    @SerializedName("photo")
    var photo: String? = null
}
