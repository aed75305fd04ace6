/*
 * Holds the home screen response that Gson maps from JSON: the four card objects, notification
 * text and image, share text, and the ids of the user and timeline. Several properties differ in
 * name from their JSON keys, so the SerializedName values decide what is matched. Every field is
 * nullable and stays null when its key is absent.
 */
package com.evtenor.mysafetipin.presentation.dashboard.dto

import com.google.gson.annotations.SerializedName

class HomeCardBaseResponse {
    @SerializedName("bottomCard")
    var bottomCardData: BottomCardDataum? = null

    @SerializedName("eventName")
    var eventName: String? = null

    @SerializedName("Message")
    var message: String? = null

    @SerializedName("notificationDesc")
    var notificationDesc: String? = null

    @SerializedName("notificationImage")
    var notificationImage: String? = null

    @SerializedName("notificationShareTxt")
    var notificationShareTxt: String? = null

    @SerializedName("notificationSubTitle")
    var notificationSubTitle: String? = null

    @SerializedName("notificationTitle")
    var notificationTitle: String? = null

    /**
     * The key is notificationType, but the value is read through notification_type.
     */
    @SerializedName("notificationType")
    var notification_type: String? = null

    @SerializedName("secondCard")
    var secondCardData: SecondCardDataum? = null

    @SerializedName("shareDesc")
    var shareDesc: String? = null

    @SerializedName("shareImage")
    var shareImage: String? = null

    @SerializedName("Status")
    var status: String? = null

    @SerializedName("thirdCard")
    var thirdCardData: ThirdCard? = null

    @SerializedName("timelineId")
    var timelineId: String? = null

    @SerializedName("topCard")
    var topCardData: TopCardDataum? = null

    @SerializedName("userId")
    var userId: String? = null
}
