/*
 * Pairs a list of DotsData entries with a message and a status string.
 */
package com.evtenor.mysafetipin.data.model.sample

data class TrackerMessagesDots(
    val dotsData: List<DotsData>,
    val message: String,
    val status: String
)
