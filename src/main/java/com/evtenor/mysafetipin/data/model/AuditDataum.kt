/*
 * Immutable record of a title, subtitle, description and image URL text.
 */
package com.evtenor.mysafetipin.data.model

data class AuditDataum(
    val title: String,
    val subTitle: String,
    val desc: String,
    val imgUrl: String
)
