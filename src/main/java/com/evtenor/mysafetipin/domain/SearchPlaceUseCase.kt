/*
 * Passes location score, comment count, comment list and pin lookups straight to
 * SearchPlaceRepository and returns its Singles untouched. Only the score and pin calls take a
 * LatLng.
 */
package com.evtenor.mysafetipin.domain

import com.google.android.gms.maps.model.LatLng
import com.evtenor.mysafetipin.data.model.CommentCount
import com.evtenor.mysafetipin.data.model.CommentsMapped
import com.evtenor.mysafetipin.data.model.FetchPinsResponse
import com.evtenor.mysafetipin.data.model.SafetyScore
import com.evtenor.mysafetipin.data.repository.SearchPlaceRepository

import io.reactivex.Single

import javax.inject.Inject

class SearchPlaceUseCase @Inject constructor(
    private val searchPlaceRepository: SearchPlaceRepository
) {

    fun fetchSafetyScore(latLng: LatLng): Single<SafetyScore> {
        return searchPlaceRepository.fetchSafetyScore(latLng)
    }

    /**
     * No location or filter is passed here, so what these counts and comments cover is settled
     * entirely inside the repository.
     */
    fun fetchCommentCount(): Single<CommentCount> {
        return searchPlaceRepository.fetchCommentCount()
    }

    fun getSafetyScoreComments(): Single<List<CommentsMapped>> {
        return searchPlaceRepository.getSafetyScoreComments()
    }

    fun fetchAllPins(latLng: LatLng): Single<FetchPinsResponse> {
        return searchPlaceRepository.fetchAllPins(latLng)
    }
}
