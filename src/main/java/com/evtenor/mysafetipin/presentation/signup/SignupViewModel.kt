/*
 * Exposes sign-up, sign-in, country-code and push-subscription calls from SignupUseCase as
 * LiveData for a screen to observe. Each method subscribes to the use case's stream, writes the
 * outcome into its own LiveData, and adds the subscription to the disposable inherited from
 * BaseViewModel.
 */
package com.evtenor.mysafetipin.presentation.signup

import androidx.lifecycle.MutableLiveData
import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.BaseResponse
import com.evtenor.mysafetipin.data.model.CountryCode
import com.evtenor.mysafetipin.data.model.Register
import com.evtenor.mysafetipin.data.model.UserSignIn
import com.evtenor.mysafetipin.data.model.sample.FirebaseSubscription
import com.evtenor.mysafetipin.domain.SignupUseCase
import com.evtenor.mysafetipin.presentation.base.BaseViewModel
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

class SignupViewModel @Inject constructor(
        val signupUseCase: SignupUseCase)  : BaseViewModel() {

    /**
     * Unlike countryCodeResponse and signInResponse, registerUser does not set this one to Loading
     * first, so from that call observers see only Success or Failure.
     */
    val registerResponse = MutableLiveData<Resource<BaseResponse>>()
    val signInResponse = MutableLiveData<Resource<BaseResponse>>()
    val countryCodeResponse = MutableLiveData<Resource<BaseResponse>>()
    /**
     * Holds the raw response with no Resource wrapper; on error subscribePushToServer only prints
     * the stack trace, so observers get no update at all.
     */
    val fireBaseSubs = MutableLiveData<BaseResponse>()

    fun registerUser(register: Register) {
        signupUseCase.registerUser(register)
                .subscribe( {
                    registerResponse.value = Resource.Success(it)
                }, {
                    registerResponse.value = Resource.Failure(it)
                })
                .addTo(disposable)
    }

   fun countryCode(countryCode : CountryCode){

        // Loading is posted before subscribing so the observer can show progress before either
        // callback runs.
        countryCodeResponse.value = Resource.Loading()
        signupUseCase.countryCode(countryCode)
            .subscribe({
                countryCodeResponse.value = Resource.Success(it)
            }, {
                countryCodeResponse.value = Resource.Failure(it)
                it.printStackTrace()
            }).addTo(disposable)
    }

    fun userSignIn(userSignIn: UserSignIn) {
        signInResponse.value = Resource.Loading()
        signupUseCase.userSignIn(userSignIn)
            .subscribe({
                signInResponse.value = Resource.Success(it)
            }, {
                signInResponse.value = Resource.Failure(it)
                it.printStackTrace()
            }).addTo(disposable)
    }

    fun subscribePushToServer(firebaseSubscriptionToServer: FirebaseSubscription) {
        signupUseCase.firebaseRegister(firebaseSubscriptionToServer)
                .subscribe({
                    fireBaseSubs.value = it
                }, {
                    it.printStackTrace()

                }).addTo(disposable)
    }

}
