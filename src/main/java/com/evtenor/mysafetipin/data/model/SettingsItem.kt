/*
 * A settings row whose title and description default to empty, with expansion and three location
 * flags that can be changed and all start false.
 */
package com.evtenor.mysafetipin.data.model

data class SettingsItem(
    val title: String = "",
    val description: String = "",
    var isExpanded: Boolean = false,
    var unsafeLocation: Boolean = false,
    var newLocation: Boolean = false,
    var trackerLocation: Boolean = false
)
