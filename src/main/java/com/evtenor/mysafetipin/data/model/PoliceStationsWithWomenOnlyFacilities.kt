/*
 * Wraps a list of FetchedData entries in one holder object.
 */
package com.evtenor.mysafetipin.data.model

/**
 * Built with no argument, data is an empty list rather than null.
 */
data class PoliceStationsWithWomenOnlyFacilities(
    val data: List<FetchedData> = arrayListOf()
)
