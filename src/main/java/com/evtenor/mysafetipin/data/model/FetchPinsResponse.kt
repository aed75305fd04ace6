/*
 * Wraps a pin fetch reply: success text, a message, a count and a nested payload in d.
 */
package com.evtenor.mysafetipin.data.model

data class FetchPinsResponse (
    val success: String,
    val message: String,
    val count: Int,
    val d: Data
)
