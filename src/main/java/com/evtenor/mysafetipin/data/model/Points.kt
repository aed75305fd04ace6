/*
 * Immutable value record of nine fields, all strings except the integer C.
 */
package com.evtenor.mysafetipin.data.model

data class Points(
    val AS: String,
    val C: Int,
    val I: String,
    val PT: String,
    val SC: String,
    val T: String,
    val WAS: String,
    val X: String,
    val Y: String
)
