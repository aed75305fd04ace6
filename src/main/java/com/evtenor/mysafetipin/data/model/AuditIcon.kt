/*
 * Selectable icon option built from Int values, with isSelected starting false and open to change.
 */
package com.evtenor.mysafetipin.data.model

data class AuditIcon(
    val icon: Int,
    val title: Int,
    var isSelected: Boolean = false,
    var description: Int
)
