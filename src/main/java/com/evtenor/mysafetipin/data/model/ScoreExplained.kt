/*
 * Describes one explained item by icon, title and text; its min, max and average score start at
 * zero and can be changed.
 */
package com.evtenor.mysafetipin.data.model

data class ScoreExplained(
    val icon: Int,
    val title: String,
    val description: String,
    val isScore: Boolean = false,
    var minScore: Double = 0.0,
    var maxScore: Double = 0.0,
    var avgScore: Double = 0.0
)
