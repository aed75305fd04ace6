/*
 * Audit question holding its icon options, with selectedOption starting at -1 and both flags
 * false.
 */
package com.evtenor.mysafetipin.data.model

data class AuditQuestion(
    val title: Int,
    val subtitle: Int,
    var description: String,
    val iconList: List<AuditIcon>,
    var selectedOption: Int = -1,
    var isIconSelected: Boolean = false,
    var showIncomplete: Boolean = false
)
