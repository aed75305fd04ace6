/*
 * Wraps a list of Records with a success flag, message and base URL.
 */
package com.evtenor.mysafetipin.data.model

data class Comments(
    val success: Boolean,
    val message: String,
    val baseUrl: String,
    val records: List<Records>
)
