/*
 * Carries a required status; id, OTP, message and the error list default to empty.
 */
package com.evtenor.mysafetipin.data.model

data class BaseResponse(
    val status: String,
    val id: String = "",
    val OTP: String = "",
    val message: String = "",
    val error: List<String> = ArrayList()
)
