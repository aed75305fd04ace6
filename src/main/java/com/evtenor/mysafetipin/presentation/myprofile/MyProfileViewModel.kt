/*
 * Exposes profile loading and profile updating as LiveData streams of Resource states. Each action
 * first sets Loading, then subscribes to the matching MyProfileUseCase call and replaces it with
 * Success or Failure. Every subscription is added to the disposable inherited from BaseViewModel.
 * getBlockedCountryCode calls the same use case method as getUserDetails and writes into
 * profileData too.
 */
package com.evtenor.mysafetipin.presentation.myprofile

import androidx.lifecycle.MutableLiveData

import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.MyProfileResponse
import com.evtenor.mysafetipin.data.model.UpdateProfileResponse
import com.evtenor.mysafetipin.data.model.User
import com.evtenor.mysafetipin.domain.MyProfileUseCase
import com.evtenor.mysafetipin.presentation.base.BaseViewModel

import io.reactivex.rxkotlin.addTo

import javax.inject.Inject

class MyProfileViewModel @Inject constructor(private val myProfileUseCase: MyProfileUseCase) :
    BaseViewModel() {

    /**
     * Shared by getUserDetails and getBlockedCountryCode, so observers cannot tell which call
     * produced a result.
     */
    val profileData = MutableLiveData<Resource<MyProfileResponse>>()

    val updateProfile = MutableLiveData<Resource<UpdateProfileResponse>>()

    fun getUserDetails() {
        // Callbacks assign value rather than postValue, so they must run on the main thread.
        profileData.value = Resource.Loading()
        myProfileUseCase.getUserDetails()
            .subscribe({
                profileData.value = Resource.Success(it)
            }, {
                profileData.value = Resource.Failure(it)
            }).addTo(disposable)
    }

    fun updateUserDetails(user: User) {
        updateProfile.value = Resource.Loading()
        // The User goes to the use case as given; the result lands only in updateProfile and
        // leaves profileData untouched.
        myProfileUseCase.updateUserDetails(user)
            .subscribe({
                updateProfile.value = Resource.Success(it)
            }, {
                updateProfile.value = Resource.Failure(it)
            }).addTo(disposable)
    }

    fun getBlockedCountryCode() {
        profileData.value = Resource.Loading()
        myProfileUseCase.getUserDetails()
            .subscribe({
                profileData.value = Resource.Success(it)
            }, {
                profileData.value = Resource.Failure(it)
            }).addTo(disposable)
    }
}
