/*
 * Titled comment entry where only the comment text is mutable, and it starts empty.
 */
package com.evtenor.mysafetipin.data.model

data class AuditComment(
    val title: String,
    var comment: String = ""
)
