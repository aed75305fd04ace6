/*
 * Wraps the network calls behind a place screen: a safety score at a coordinate, a comment count
 * and a short comment list for one fixed object id, and the pins near a coordinate. Each call
 * returns an Rx Single that has passed through applyIoScheduler, and nothing is cached between
 * calls. The score call uses the ApiInterface qualified with @Score and the rest use the
 * unqualified one, so the injector must bind both. Comment requests read AppPreferences.userHash
 * at call time.
 */
package com.evtenor.mysafetipin.data.repository

import com.google.android.gms.maps.model.LatLng
import com.evtenor.mysafetipin._core._schedulers.applyIoScheduler
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin.data.api.ApiInterface
import com.evtenor.mysafetipin.data.model.CommentCount
import com.evtenor.mysafetipin.data.model.CommentsMapped
import com.evtenor.mysafetipin.data.model.FetchPinsResponse
import com.evtenor.mysafetipin.data.model.SafetyScore
import com.evtenor.mysafetipin.injection.scope.Score
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject

class SearchPlaceRepository @Inject constructor(
    private val apiInterface: ApiInterface,
    @Score private val apiInterfaceScore: ApiInterface
) {
    /**
     * Coordinates are sent as Double.toString text, so a latitude of 28.6 goes out as "28.6".
     */
    fun fetchSafetyScore(latLng: LatLng): Single<SafetyScore> =
        apiInterfaceScore.fetchSafetyScore("YOUR_SAFETY_SCORE_KEY", latLng.latitude.toString(), latLng.longitude.toString()).applyIoScheduler()
    fun fetchCommentCount(): Single<CommentCount>{
        val map = mutableMapOf<String, String>()

        map["data[limit]"] = "3"
        map["data[object_id]"] = "gur0061"
        map["data[page]"] = "1"
        map["data[userHash]"] = AppPreferences.userHash

        return apiInterface.fetchCommentCount(map).applyIoScheduler()
    }

    /**
     * Twenty records are requested, but only the first three are mapped. A null content becomes
     * "", and the avatar URL is the response baseUrl joined to the creator's photo path. toList
     * gathers the mapped items into the single emitted list, and an empty records list yields an
     * empty list.
     */
    fun getSafetyScoreComments() : Single<List<CommentsMapped>> =
        apiInterface.fetchComments(mutableMapOf<String, String>().apply {
            this["data[limit]"] = "20"
            this["data[object_id]"] = "gur0061"
            this["data[page]"] = "1"
            this["data[userHash]"] = AppPreferences.userHash
        })
            .applyIoScheduler()
            .flatMap {
                Observable.fromIterable(it.records)
                    .take(3)
                    .flatMap { comments ->
                        Observable.just(CommentsMapped(
                            comments.score,
                            comments.content ?: "",
                            comments.commentImages,
                            comments.createdBy.userName,
                            it.baseUrl + comments.createdBy.photo))
                    }
                    .toList()
            }

    fun fetchAllPins(latLng: LatLng): Single<FetchPinsResponse> =
        apiInterface.fetchAllPins(latLng.latitude.toString(),latLng.longitude.toString()).applyIoScheduler()

}
