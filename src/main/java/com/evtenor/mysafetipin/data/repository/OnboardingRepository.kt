/*
 * Supplies the onboarding pager with a fixed list of four items, each pairing a drawable with a
 * title string resource, and builds it in memory without any request.
 */
package com.evtenor.mysafetipin.data.repository

import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._schedulers.applyIoScheduler
import com.evtenor.mysafetipin.data.api.ApiInterface
import com.evtenor.mysafetipin.data.model.OnboardingItem
import io.reactivex.Single
import javax.inject.Inject

class OnboardingRepository @Inject constructor(val apiInterface: ApiInterface) {
    fun getOnboardingItems(): Single<ArrayList<OnboardingItem>> {

        val list = ArrayList<OnboardingItem>()

        list.add(OnboardingItem(R.drawable.onboarding_item_1, R.string.Onboarding_intro_title_1))
        list.add(OnboardingItem(R.drawable.onboarding_item_2, R.string.Onboarding_intro_title_2))
        list.add(OnboardingItem(R.drawable.onboarding_item_3, R.string.Onboarding_intro_title_3))
        list.add(OnboardingItem(R.drawable.onboarding_item_4, R.string.Onboarding_intro_title_4))

        // The list is built eagerly when the method is called and Single.just re-emits that same
        // list; the order of the adds is the order of the items.
        return Single.just(list).applyIoScheduler()
    }
}
