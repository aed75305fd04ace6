/*
 * Loads data for a map location through the search use case and publishes each result to its own
 * LiveData for observers. The safety score and comment count are requested together, while
 * comments and pins are separate calls. Every subscription is added to the disposable from
 * BaseViewModel. Any error is only printed, and the LiveData keeps its previous value.
 */
package com.evtenor.mysafetipin.presentation.searchplace

import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLng
import com.evtenor.mysafetipin.data.model.CommentCount
import com.evtenor.mysafetipin.data.model.CommentsMapped
import com.evtenor.mysafetipin.data.model.FetchPinsResponse
import com.evtenor.mysafetipin.data.model.SafetyScore
import com.evtenor.mysafetipin.domain.SearchPlaceUseCase
import com.evtenor.mysafetipin.presentation.base.BaseViewModel
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

class SearchPlaceViewModel @Inject constructor(private val searchPlaceUseCase: SearchPlaceUseCase) : BaseViewModel() {

	val safetyScore = MutableLiveData<SafetyScore>()
	val comments = MutableLiveData<List<CommentsMapped>>()
	val commentCount = MutableLiveData<CommentCount>()
	val pinsItems = MutableLiveData<FetchPinsResponse>()

	fun fetchSafetyScoreAndCommentCount(latLng: LatLng) {
		// Zip waits for both Singles and emits once with the pair. If either fails, the error
		// handler runs and neither score nor count is set, so the two values are never published
		// half-updated.
		Single.zip(searchPlaceUseCase.fetchSafetyScore(latLng), searchPlaceUseCase.fetchCommentCount(), object  : BiFunction<SafetyScore, CommentCount, Pair<SafetyScore, CommentCount>> {
			override fun apply(t1: SafetyScore, t2: CommentCount): Pair<SafetyScore, CommentCount> {
				return Pair(t1, t2)
			}

		})
			.subscribe(
				{ response ->
					safetyScore.value = response.first
					commentCount.value = response.second
				},
				{ err -> err.printStackTrace() }
			)
			.addTo(disposable)
	}

	fun getSafetyScoreComments() {
		searchPlaceUseCase.getSafetyScoreComments()
			.subscribe(
				{ response -> comments.value = response },
				{ err -> err.printStackTrace() }
			)
			.addTo(disposable)
	}

	fun fetchAllPins(latLng: LatLng) {
		searchPlaceUseCase.fetchAllPins(latLng)
			.subscribe(
				{ response -> pinsItems.value = response },
				{ err -> err.printStackTrace() }
			)
			.addTo(disposable)
	}
}
