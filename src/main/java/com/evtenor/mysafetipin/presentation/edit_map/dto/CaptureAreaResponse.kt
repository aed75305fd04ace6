/*
 * Immutable result carrying a success flag, message and score stored as a String.
 */
package com.evtenor.mysafetipin.presentation.edit_map.dto

data class CaptureAreaResponse(val success : Boolean, val message: String, val score : String)
