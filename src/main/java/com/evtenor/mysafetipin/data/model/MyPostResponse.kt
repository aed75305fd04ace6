/*
 * Holds a post-list response: status, two counts and its AuditRecord list.
 */
package com.evtenor.mysafetipin.data.model

data class MyPostResponse(
    val status: String,
    val totalCount: Int,
    val count: Int,
    val auditRecord: List<AuditRecord>
)
