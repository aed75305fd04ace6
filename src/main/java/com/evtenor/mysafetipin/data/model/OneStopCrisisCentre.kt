/*
 * Holds a list of FetchedData records, which is empty when none is given.
 */
package com.evtenor.mysafetipin.data.model

data class OneStopCrisisCentre(
    val data: List<FetchedData> = ArrayList()
)
