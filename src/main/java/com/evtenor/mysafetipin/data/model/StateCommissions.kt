/*
 * Has the same shape as Shelters: a FetchedData list that defaults to empty.
 */
package com.evtenor.mysafetipin.data.model

data class StateCommissions (
    val data : List<FetchedData> = ArrayList()
)
