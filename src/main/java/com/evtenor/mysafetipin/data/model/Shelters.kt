/*
 * Wraps a list of FetchedData, which is empty when none is supplied.
 */
package com.evtenor.mysafetipin.data.model

data class Shelters (
    val data : List<FetchedData> = ArrayList()
)
