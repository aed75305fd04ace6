/*
 * Asks the server for support services of one category near a point, packing the six arguments and
 * the signed-in user's hash into bracketed query keys.
 */
package com.evtenor.mysafetipin.data.repository

import com.evtenor.mysafetipin._core._schedulers.applyIoScheduler
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin.data.api.ApiInterface
import com.evtenor.mysafetipin.data.model.DVDetailsResponse

import io.reactivex.Observable

import javax.inject.Inject

/**
 * Support services of one category near a position, in its city, state and country.
 */
class FindSupportRepository @Inject constructor(private val apiInterface: ApiInterface) {

    fun getDomesticViolence(
        latitude: String, longitude: String, category: String,
        city: String, state: String, country: String
    ): Observable<DVDetailsResponse> {
        val query = mutableMapOf<String, String>()
        query["data[userHash]"] = AppPreferences.userHash
        // Coordinates and place names travel as the caller's strings, with no parsing or checking
        // here, so an empty city is sent as it is.
        query["data[lat]"] = latitude
        query["data[lng]"] = longitude
        query["data[category]"] = category
        query["data[city]"] = city
        query["data[state]"] = state
        query["data[country]"] = country
        return apiInterface.getDomesticViolenceV1(query).applyIoScheduler()
    }
}
