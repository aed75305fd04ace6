package com.evtenor.mysafetipin.data.model

/**
 * The last item of the audit list, which closes the audit.
 */
data class AuditDone(
    val title: String
)
