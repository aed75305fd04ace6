/*
 * Injectable view model exposing one observable, writable holder for profile responses wrapped in
 * Resource state.
 */
package com.evtenor.mysafetipin.presentation.nearby_module

import androidx.lifecycle.MutableLiveData
import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.MyProfileResponse
import com.evtenor.mysafetipin.presentation.base.BaseViewModel
import javax.inject.Inject

class NearbyViewModel @Inject constructor() : BaseViewModel() {

    val profileData = MutableLiveData<Resource<MyProfileResponse>>()
}
