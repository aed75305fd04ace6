/*
 * Forwards the route legs string to FindSaferRouteRepository and returns its raw score reply
 * unchanged, leaving parsing to the caller.
 */
package com.evtenor.mysafetipin.domain

import com.evtenor.mysafetipin.data.repository.FindSaferRouteRepository

import io.reactivex.Single

import javax.inject.Inject

import okhttp3.ResponseBody

class FindSaferRouteUseCase @Inject constructor(val findSaferRouteRepository: FindSaferRouteRepository) {
    fun fetchRouteScore(legs: String): Single<ResponseBody> = findSaferRouteRepository.fetchRouteScore(legs)
}
