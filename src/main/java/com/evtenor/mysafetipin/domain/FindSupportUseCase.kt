/*
 * Passes the position, category and place names straight to FindSupportRepository and returns its
 * Observable as it is. Arguments must keep the order latitude, longitude, category, city, state,
 * country, because all six are Strings and a swap would not be caught.
 */
package com.evtenor.mysafetipin.domain

import com.evtenor.mysafetipin.data.model.DVDetailsResponse
import com.evtenor.mysafetipin.data.repository.FindSupportRepository

import io.reactivex.Observable

import javax.inject.Inject

class FindSupportUseCase @Inject constructor(val findSupportRepository: FindSupportRepository) {
    fun getDomesticViolence(
        latitude: String, longitude: String, category: String,
        city: String, state: String, country: String
    ): Observable<DVDetailsResponse> =
        findSupportRepository.getDomesticViolence(latitude, longitude, category, city, state, country)
}
