/*
 * Declares a view model that receives MyPostUseCase by injection and adds nothing beyond
 * BaseViewModel.
 */
package com.evtenor.mysafetipin.presentation.mypostdetails

import com.evtenor.mysafetipin.domain.MyPostUseCase
import com.evtenor.mysafetipin.presentation.base.BaseViewModel

import javax.inject.Inject

class MyPostDetailsViewModel @Inject constructor(private val myPostUseCase: MyPostUseCase) :
    BaseViewModel() {

}
