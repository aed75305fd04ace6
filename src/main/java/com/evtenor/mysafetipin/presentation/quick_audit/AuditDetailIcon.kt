/*
 * Bundles an Int icon and Int title with an editable description.
 */
package com.evtenor.mysafetipin.presentation.quick_audit

data class AuditDetailIcon(val icon: Int, val title: Int, var description: String)
