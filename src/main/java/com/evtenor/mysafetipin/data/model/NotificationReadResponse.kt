package com.evtenor.mysafetipin.data.model

/**
 * position, notification and buttonNumber are var, so they can be reassigned after
 * construction.
 */
data class NotificationReadResponse(
    val status: String,
    val message: String,
    var position: Int,
    var notification: Notification,
    var buttonNumber: Int
)
