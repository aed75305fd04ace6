/*
 * Holds a title and a description, plus an isExpanded flag that starts false and can change.
 */
package com.evtenor.mysafetipin.data.model

data class NotificationSettingsResponse(
    val title: String = "",
    val description: String = "",
    var isExpanded: Boolean = false
)
