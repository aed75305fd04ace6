/*
 * Sends a quick safety feeling rating, a map of text parts plus image parts, to saveQuickFeeling
 * on the unqualified ApiInterface and returns the response through applyIoScheduler.
 */
package com.evtenor.mysafetipin.data.repository

import com.evtenor.mysafetipin._core._schedulers.applyIoScheduler
import com.evtenor.mysafetipin.data.api.ApiInterface
import com.evtenor.mysafetipin.injection.scope.Score
import com.evtenor.mysafetipin.presentation.quick_audit.QuickAuditBaseResponse
import io.reactivex.Single
import javax.inject.Inject
import okhttp3.MultipartBody
import okhttp3.RequestBody

class QuickAuditInterfaceRepository @Inject constructor(
    private val apiInterface: ApiInterface,
    @Score private val apiInterfaceScore: ApiInterface
) {


    fun saveRating(feelingMap: Map<String, RequestBody>, images: List<MultipartBody.Part>): Single<QuickAuditBaseResponse> {
        return apiInterface.saveQuickFeeling(feelingMap, images).applyIoScheduler()
    }
}
