/*
 * Exposes the results of code verification, code resend and push-subscription calls as LiveData
 * that a screen can observe. Each method subscribes to a VerifyCodeUseCase stream, stores the
 * outcome in a MutableLiveData field, and adds the subscription to the inherited disposable so it
 * is released along with the view model's other subscriptions. Calls are independent of each
 * other, and a repeated call overwrites the previous value.
 */
package com.evtenor.mysafetipin.presentation.verifycode

import androidx.lifecycle.MutableLiveData
import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.BaseResponse
import com.evtenor.mysafetipin.data.model.Register
import com.evtenor.mysafetipin.data.model.sample.FirebaseSubscription
import com.evtenor.mysafetipin.domain.VerifyCodeUseCase
import com.evtenor.mysafetipin.presentation.base.BaseViewModel
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

class VerifyCodeViewModel @Inject constructor(private val verifyCodeUseCase: VerifyCodeUseCase) :
    BaseViewModel() {

    val verifyCodeResponse =  MutableLiveData<Resource<BaseResponse>>()

    val resendCodeResponse =  MutableLiveData<Resource<BaseResponse>>()

    val fireBaseSubs = MutableLiveData<BaseResponse>()

    fun resendCode(register: Register) {
        // Setting value directly is only valid if the use case delivers these callbacks on the
        // main thread.
        verifyCodeUseCase.resendCode(register).subscribe(
            {
                resendCodeResponse.value = Resource.Success(it)
            },
            {
                resendCodeResponse.value = Resource.Failure(it)
            }).addTo(disposable)
    }

    fun verifyCode(register: Register) {
        verifyCodeUseCase.verifyCode(register).subscribe(
            {
                verifyCodeResponse.value = Resource.Success(it)
            },
            {
                verifyCodeResponse.value = Resource.Failure(it)
            }).addTo(disposable)
    }

    /**
     * Writes to the same verifyCodeResponse as verifyCode, so an observer receives results from
     * both flows in one place.
     */
    fun verifyCodeFromLogin(register: Register) {
        verifyCodeUseCase.verifyCodeFromLogin(register).subscribe(
            {
                verifyCodeResponse.value = Resource.Success(it)
            },
            {
                verifyCodeResponse.value = Resource.Failure(it)
            }).addTo(disposable)
    }

    fun subscribePushToServer(firebaseSubscriptionToServer: FirebaseSubscription) {
        verifyCodeUseCase.firebaseResgister(firebaseSubscriptionToServer).subscribe(
            { fireBaseSubs.value = it },
            { it.printStackTrace() }).addTo(disposable)
    }
}
