/*
 * Asks FindSaferRouteUseCase to score a legs string and posts the progress to routeScore as
 * Resource states: Loading first, then Success with the text from response.string(), or Failure
 * with the error.
 */
package com.evtenor.mysafetipin.presentation.findsaferroute

import androidx.lifecycle.MutableLiveData
import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.domain.FindSaferRouteUseCase
import com.evtenor.mysafetipin.presentation.base.BaseViewModel
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

class FindSafeRouteViewModel @Inject constructor(
    private val findSaferRouteUseCase: FindSaferRouteUseCase
) : BaseViewModel() {
    
    val routeScore: MutableLiveData<Resource<String>> = MutableLiveData()

    /** The legs whose scoring failed last, for a retry to send again. */
    var failedLegs = ""
    
    fun fetchRouteScore(legs: String) {
        routeScore.value = Resource.Loading()
        findSaferRouteUseCase.fetchRouteScore(legs)
            .subscribe(
                { response ->
                    routeScore.value = Resource.Success(response.string())
                },
                { error ->
                    failedLegs = legs
                    // failedLegs is set before Failure is posted, so an observer reacting to the
                    // failure can already read the legs to send again.
                    routeScore.value = Resource.Failure(error)
                }
            ).addTo(disposable)
    }
}
