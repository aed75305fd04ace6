/*
 * Holds an injected NearbyRepository but defines no operations on it.
 */
package com.evtenor.mysafetipin.domain

import com.evtenor.mysafetipin.data.repository.NearbyRepository

import javax.inject.Inject

class NearbyUseCase @Inject constructor(private val nearbyRepository: NearbyRepository) {

}
