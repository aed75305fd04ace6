/*
 * Holds four text fields: one for no sound and three for sound options.
 */
package com.evtenor.mysafetipin.data.model

data class SettingsExpandedItem(
    val no_sound: String,
    val sound_1: String,
    val sound_2: String,
    val sound_3: String
)
