/*
 * Two result states, each paired with a lowercase string held in value.
 */
package com.evtenor.mysafetipin.data.model

enum class ApiResponse(val value: String) {
    SUCCESS("success"),
    FAILURE("failure")
}
