/*
 * Submits a quick-audit rating and publishes its progress through ratingSubmitted. savefeeling
 * first sets Loading, then subscribes to the use case and sets Success with the response or
 * Failure with the error. Each subscription is added to the inherited disposable so it can be
 * cleared with the ViewModel.
 */
package com.evtenor.mysafetipin.presentation.quick_audit

import android.os.StrictMode

import androidx.lifecycle.MutableLiveData

import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.RatingRequest
import com.evtenor.mysafetipin.domain.QuickAuditInterfaceUseCase
import com.evtenor.mysafetipin.presentation.base.BaseViewModel

import io.reactivex.rxkotlin.addTo

import javax.inject.Inject

class QuickSafetyAuditViewModel @Inject constructor(var quickAuditUseCase: QuickAuditInterfaceUseCase) : BaseViewModel( ) {

     /**
      * Observers get Loading, then exactly one of Success or Failure, for each savefeeling call.
      */
     val ratingSubmitted = MutableLiveData<Resource<QuickAuditBaseResponse>>()

    init {
        StrictMode.setThreadPolicy(
            StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
                .detectNetwork() // or .detectAll() for all detectable problems
                .penaltyLog().penaltyDeath().penaltyDeathOnNetwork().permitAll().build()
        )
    }

    fun savefeeling(ratingRequest: RatingRequest) {
        // Loading is published before subscribing, so observers see it even if the result arrives
        // right away.
        ratingSubmitted.value = Resource.Loading()
        // The callbacks assign value directly, which LiveData allows only on the main thread, so
        // they rely on the use case delivering its result there.
        quickAuditUseCase.saveRating(ratingRequest)
            .subscribe(
                { data -> ratingSubmitted.value = Resource.Success(data) },
                { error -> ratingSubmitted.value = Resource.Failure(error) }

            ).addTo(disposable)
    }


}
