/*
 * Carries an error reply's status, plus a message and an error text that both have defaults when
 * absent.
 */
package com.evtenor.mysafetipin.data.model

data class ErrorResponse(
    val status: String,
    val message: String = "",
    val error: String = "",
)
