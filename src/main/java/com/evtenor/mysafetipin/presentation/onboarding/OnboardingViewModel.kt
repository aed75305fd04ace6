/*
 * Exposes the intro pages as a LiveData that moves from Loading to Success or Failure. The
 * activity observes it and calls getOnboardingItems to start a load.
 */
package com.evtenor.mysafetipin.presentation.onboarding

import androidx.lifecycle.MutableLiveData
import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.OnboardingItem
import com.evtenor.mysafetipin.domain.OnboardingUseCase
import com.evtenor.mysafetipin.presentation.base.BaseViewModel
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

/**
 * Loads the pages of the intro screens.
 */
class OnboardingViewModel @Inject constructor(private val onboardingUseCase: OnboardingUseCase) : BaseViewModel() {

    val onboardingItems = MutableLiveData<Resource<ArrayList<OnboardingItem>>>()

    fun getOnboardingItems() {
        // Set before subscribing, so observers see Loading ahead of the result.
        onboardingItems.value = Resource.Loading()
        // The subscription is added to the base view model's disposable.
        onboardingUseCase.getOnboardingItems().subscribe(
            { onboardingItems.value = Resource.Success(it) },
            { onboardingItems.value = Resource.Failure(it) }
        ).addTo(disposable)
    }
}
