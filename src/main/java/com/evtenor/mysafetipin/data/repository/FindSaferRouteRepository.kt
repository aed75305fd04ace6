package com.evtenor.mysafetipin.data.repository

import com.evtenor.mysafetipin._core._schedulers.applyIoScheduler
import com.evtenor.mysafetipin.data.api.ApiInterface
import com.evtenor.mysafetipin.injection.scope.Score

import io.reactivex.Single

import javax.inject.Inject

import okhttp3.ResponseBody

/**
 * Scores the candidate routes on the score API; the screen reads the raw JSON answer.
 */
class FindSaferRouteRepository @Inject constructor(@Score private val apiInterfaceScore: ApiInterface) {

    fun fetchRouteScore(legs: String): Single<ResponseBody> {
        val map = mutableMapOf<String, String>()
        map["legs"] = legs
        return apiInterfaceScore.fetchRouteScore("YOUR_SAFETY_SCORE_API_KEY", map).applyIoScheduler()
    }
}
