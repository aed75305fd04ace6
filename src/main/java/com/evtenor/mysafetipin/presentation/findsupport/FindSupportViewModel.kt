/*
 * Fetches support places for a location and category through FindSupportUseCase. It posts Loading,
 * then Success or Failure, to dvDetailsData for the screen to observe.
 */
package com.evtenor.mysafetipin.presentation.findsupport

import androidx.lifecycle.MutableLiveData

import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.DVDetailsResponse
import com.evtenor.mysafetipin.domain.FindSupportUseCase
import com.evtenor.mysafetipin.presentation.base.BaseViewModel

import io.reactivex.rxkotlin.addTo

import javax.inject.Inject

class FindSupportViewModel @Inject constructor(
    var findSupportUseCase : FindSupportUseCase
) :BaseViewModel() {
    val  dvDetailsData          = MutableLiveData<Resource<DVDetailsResponse>>()
    /** The category of the answer being posted to dvDetailsData, for its observer to read. */
    var dvDetailsCategory = ""
     fun getDomesticViolence(latitude: String, longitude: String, category: String, city: String, state: String, country: String) {
         // Loading is posted first so observers can show progress before the request answers.
         dvDetailsData.value = Resource.Loading()
        findSupportUseCase.getDomesticViolence(latitude, longitude, category, city, state, country)
            .subscribe(
                {
                    // The category is stored before the value is set, so an observer reading
                    // dvDetailsCategory sees the category of this answer.
                    dvDetailsCategory = category
                    dvDetailsData.value = Resource.Success(it)
                },
                {
                    dvDetailsCategory = category
                    dvDetailsData.value = Resource.Failure(it)
                }
            ).addTo(disposable)

    }
}
