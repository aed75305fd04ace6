/*
 * Read-only result with a status, an id, average and total scores, and image strings.
 */
package com.evtenor.mysafetipin.data.model

import java.util.ArrayList

data class SafetyAuditResponse(
    val status: String,
    val id: Int,
    val avgScore: Double,
    val totalScore: Double,
    val uploaded_images: ArrayList<String>
)
