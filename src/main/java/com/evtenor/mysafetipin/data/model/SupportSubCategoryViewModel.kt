/*
 * View model exposing a LiveData of sub-category results wrapped in Resource; constructing it
 * replaces the StrictMode thread policy of whichever thread builds it.
 */
package com.evtenor.mysafetipin.data.model

import android.os.StrictMode

import androidx.lifecycle.MutableLiveData

import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.domain.SubCatUseCase
import com.evtenor.mysafetipin.presentation.base.BaseViewModel
import com.evtenor.mysafetipin.presentation.delhisupport.dto.SubCategoryBaseResponse

import javax.inject.Inject

class SupportSubCategoryViewModel @Inject constructor(
    private val subCatUseCase: SubCatUseCase,
):BaseViewModel(){

  val getSubCatList = MutableLiveData<Resource<SubCategoryBaseResponse>>()

    init {
        // Builder calls apply in order, so permitAll() at the end clears the detections enabled
        // above while the log and death penalties stay set.
        val policyBuilder = StrictMode.ThreadPolicy.Builder()
            .detectDiskReads()
            .detectDiskWrites()
            .detectNetwork()
            .penaltyLog()
            .penaltyDeath()
            .penaltyDeathOnNetwork()
            .permitAll()
        StrictMode.setThreadPolicy(policyBuilder.build())
    }

}
