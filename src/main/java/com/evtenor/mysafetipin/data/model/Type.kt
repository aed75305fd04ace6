/*
 * Holds a single string value named stay_with_me.
 */
package com.evtenor.mysafetipin.data.model

data class Type(
    val stay_with_me: String
)
