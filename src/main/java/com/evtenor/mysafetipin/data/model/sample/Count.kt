/*
 * Pairs two integer totals: users tracked by me and users tracking me.
 */
package com.evtenor.mysafetipin.data.model.sample

data class Count(
    val tracked_by_me_count: Int,
    val tracking_me_count: Int
)
