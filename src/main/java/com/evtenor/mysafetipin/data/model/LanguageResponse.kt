/*
 * Pairs a language title with a mutable isSelected flag that starts false.
 */
package com.evtenor.mysafetipin.data.model

data class LanguageResponse (
    val title:String,
    var isSelected:Boolean = false
)
