/*
 * Wraps a list of audit records with a status string and two separate counts.
 */
package com.evtenor.mysafetipin.presentation.home.dto

data class MyPinsResponse(
    val status: String,
    val totalCount: Int,
    val count: Int,
    val auditRecord:  List<AuditRecord>
)
