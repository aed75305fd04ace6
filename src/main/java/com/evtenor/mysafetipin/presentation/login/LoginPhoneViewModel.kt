/*
 * Exposes the phone-login steps and push-token registration to the UI through LiveData. Each
 * public method subscribes to one LoginPhoneUseCase stream and adds the subscription to the
 * container returned by getDisposable(). generateOTP, userSignIn and countryCode first set their
 * LiveData to Loading and then to Success or Failure, so an observer sees two states for each
 * call. subscribePushToServer skips Loading and publishes only a successful response.
 */
package com.evtenor.mysafetipin.presentation.login

import androidx.lifecycle.MutableLiveData
import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.BaseResponse
import com.evtenor.mysafetipin.data.model.CountryCode
import com.evtenor.mysafetipin.data.model.Register
import com.evtenor.mysafetipin.data.model.UserSignIn
import com.evtenor.mysafetipin.data.model.sample.FirebaseSubscription
import com.evtenor.mysafetipin.domain.LoginPhoneUseCase
import com.evtenor.mysafetipin.presentation.base.BaseViewModel
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

class LoginPhoneViewModel @Inject constructor(
    private val phoneUseCase: LoginPhoneUseCase
) : BaseViewModel() {

    /**
     * Holds the generateOTP state. Each call overwrites it, so when two calls overlap, both write
     * here and the last one to finish wins.
     */
    val apiResponse = MutableLiveData<Resource<BaseResponse>>()
    val signInResponse = MutableLiveData<Resource<BaseResponse>>()
    val countryCodeResponse = MutableLiveData<Resource<BaseResponse>>()
    /**
     * Unlike the other three fields, this carries the bare response with no Loading or Failure
     * state. An observer therefore cannot tell a failed registration from one that has not been
     * made yet.
     */
    val fireBaseSubs = MutableLiveData<BaseResponse>()

    fun generateOTP(register: Register) {

        // Uses value rather than postValue, so this call and the subscribe callbacks below must
        // run on the main thread.
        apiResponse.value = Resource.Loading()
        val disposable = phoneUseCase.generateOTP(register)
            .subscribe({
                apiResponse.value = Resource.Success(it)
            }, {
                apiResponse.value = Resource.Failure(it)
                it.printStackTrace()
            })
        disposable.addTo(getDisposable())


    }

    fun userSignIn(userSignIn: UserSignIn) {

        signInResponse.value = Resource.Loading()
        val disposable = phoneUseCase.userSignIn(userSignIn)
            .subscribe({
                signInResponse.value = Resource.Success(it)
            }, {
                signInResponse.value = Resource.Failure(it)
                it.printStackTrace()
            })
        disposable.addTo(getDisposable())
    }

    fun countryCode(countryCode: CountryCode) {

        countryCodeResponse.value = Resource.Loading()
        val disposable = phoneUseCase.countryCode(countryCode)
            .subscribe({
                countryCodeResponse.value = Resource.Success(it)
            }, {
                countryCodeResponse.value = Resource.Failure(it)
                it.printStackTrace()
            })
        disposable.addTo(getDisposable())
    }


    fun subscribePushToServer(firebaseSubscriptionToServer: FirebaseSubscription) {
        val disposable = phoneUseCase.firebaseRegister(firebaseSubscriptionToServer)
            .subscribe({
                fireBaseSubs.value = it
            }, {
                // Errors are only printed, and fireBaseSubs keeps its previous value.
                it.printStackTrace()
            })
        disposable.addTo(getDisposable())
    }

}
