/*
 * Holds the current-location response mapped by Gson: place names, address, safety score against
 * maxScrore, comment count and status text. Every field is nullable, so a key missing from the
 * JSON leaves null and callers must check before use.
 */
package com.evtenor.mysafetipin.presentation.dashboard.dto

import com.google.gson.annotations.SerializedName

class CurrentLocBaseResponse {
    @SerializedName("card_title")
    var card_title: String? = null

    @SerializedName("city")
    var city: String? = null

    @SerializedName("comments")
    var comments: Int? = null

    @SerializedName("country")
    var country: String? = null


    @SerializedName("emojiUrl")
    var emojiUrl: String? = null

    @SerializedName("locationAddress")
    var locationAddress: String? = null

    @SerializedName("maxScrore")
    var maxScrore: Int? = null

    /**
     * The JSON keys Message and Status are capitalized, so the annotation, not the property name,
     * decides the match.
     */
    @SerializedName("Message")
    var message: String? = null

    @SerializedName("safetyScore")
    var safetyScore: Float? = null

    @SerializedName("state")
    var state: String? = null

    @SerializedName("Status")
    var status: String? = null


    @SerializedName("visibleSupport")
    var visibleSupport: Boolean? = null
}
