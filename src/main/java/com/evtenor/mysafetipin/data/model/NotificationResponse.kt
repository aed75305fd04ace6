/*
 * Holds a status, a message, a count, an unread total and a notification list.
 */
package com.evtenor.mysafetipin.data.model

data class NotificationResponse(
    val status: String,
    val message: String,
    val count: Int,
    val total_unread_count: Int,
    val data: List<Notification>
)
