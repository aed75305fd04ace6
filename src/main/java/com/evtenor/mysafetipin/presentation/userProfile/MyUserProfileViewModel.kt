/*
 * Tracks loading the user's profile and saving edits, each through its own LiveData holding a
 * Resource. Each call sets Loading, subscribes to the matching use case stream, and then replaces
 * Loading with Success carrying the response or with Failure carrying the error. Each subscription
 * is added to the base class's disposable through addTo.
 */
package com.evtenor.mysafetipin.presentation.userProfile

import androidx.lifecycle.MutableLiveData

import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin._core._vo.Resource.Failure
import com.evtenor.mysafetipin._core._vo.Resource.Loading
import com.evtenor.mysafetipin._core._vo.Resource.Success
import com.evtenor.mysafetipin.data.model.MyProfileResponse
import com.evtenor.mysafetipin.data.model.UpdateProfileResponse
import com.evtenor.mysafetipin.data.model.User
import com.evtenor.mysafetipin.domain.MyProfileUseCase
import com.evtenor.mysafetipin.presentation.base.BaseViewModel

import io.reactivex.rxkotlin.addTo

import javax.inject.Inject

class MyUserProfileViewModel @Inject constructor(
   private val myProfileUseCase: MyProfileUseCase

) : BaseViewModel(){

    val profileData: MutableLiveData<Resource<MyProfileResponse>> = MutableLiveData()

    fun getUserDetails() {
        // Loading is set synchronously before subscribing, so observers see it even if the stream
        // answers at once. Setting value requires the main thread, and so do both callbacks below.
        profileData.value = Loading()
        myProfileUseCase.getUserDetails()
            .subscribe({ response ->
                profileData.value = Success(response)
            }, { e -> profileData.value = Failure(e) })
            .addTo(disposable)
    }

    val updateProfile: MutableLiveData<Resource<UpdateProfileResponse>> = MutableLiveData()

    /**
     * This follows the same Loading, Success or Failure sequence, but writes to updateProfile, so
     * a save never overwrites profileData.
     */
    fun updateUserDetails(user: User) {
        updateProfile.value = Loading()
        myProfileUseCase.updateUserDetails(user)
            .subscribe({ response ->
                updateProfile.value = Success(response)
            }, { e -> updateProfile.value = Failure(e) })
            .addTo(disposable)
    }

}
