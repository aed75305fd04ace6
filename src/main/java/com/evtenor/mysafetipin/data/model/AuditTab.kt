package com.evtenor.mysafetipin.data.model

// Class to store tab details
data class AuditTab(
    val icon: Int,
    var isSelected: Boolean = false
)
