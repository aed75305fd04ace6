package com.evtenor.mysafetipin.data.model

/**
 * position, notification and buttonClickedRandom are var, so they can be reassigned after
 * construction.
 */
data class NotificationReadResponse(
    val status: String,
    val message: String,
    var position: Int,
    var notification: Notification,
    var buttonClickedRandom: Int
)
