package com.evtenor.mysafetipin.data.model

/**
 * One help topic; only its title is shown.
 */
data class HelpResponse(val title: String)
