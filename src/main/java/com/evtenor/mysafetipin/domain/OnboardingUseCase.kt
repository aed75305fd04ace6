/*
 * Supplies the onboarding items by returning the injected repository's Single unchanged; nothing
 * runs until it is subscribed.
 */
package com.evtenor.mysafetipin.domain

import com.evtenor.mysafetipin.data.model.OnboardingItem
import com.evtenor.mysafetipin.data.repository.OnboardingRepository

import io.reactivex.Single

import javax.inject.Inject

class OnboardingUseCase @Inject constructor(var onboardingRepository: OnboardingRepository) {

    fun getOnboardingItems(): Single<ArrayList<OnboardingItem>> {
        return onboardingRepository.getOnboardingItems()
    }
}
