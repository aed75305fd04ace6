/*
 * Holds a reply with status, id, score, maxScore and an emoji URL as strings, plus image strings
 * and audit entries.
 */
package com.evtenor.mysafetipin.data.model

import com.evtenor.mysafetipin.presentation.quick_audit.AuditDataum
import java.util.ArrayList

/**
 * auditData is the only var and is nullable, so it can be set after construction.
 */
data class RatingResponse(
    val status: String,
    val id: Int,
    val score: String,
    val maxScore: String,
    val emojiUrl: String,
    val uploaded_images: ArrayList<String>,
    var auditData:List<AuditDataum>? = null,
)
