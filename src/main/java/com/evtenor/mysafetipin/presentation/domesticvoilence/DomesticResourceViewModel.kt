/*
 * Holds the domestic resources result as observable state for a screen, and is created through
 * constructor injection with a DomesticResourcesUseCase.
 */
package com.evtenor.mysafetipin.presentation.domesticvoilence

import androidx.lifecycle.MutableLiveData

import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.DomesticResourcesResponse
import com.evtenor.mysafetipin.domain.DomesticResourcesUseCase
import com.evtenor.mysafetipin.presentation.base.BaseViewModel

import javax.inject.Inject

class DomesticResourceViewModel @Inject constructor (private val domesticResourcesUseCase: DomesticResourcesUseCase) : BaseViewModel() {


    /**
     * Starts with no value, so observers receive nothing until a Resource is set or posted here,
     * and any holder of this view model can do so.
     */
    val domesticResources: MutableLiveData<Resource<DomesticResourcesResponse>> = MutableLiveData()


}
