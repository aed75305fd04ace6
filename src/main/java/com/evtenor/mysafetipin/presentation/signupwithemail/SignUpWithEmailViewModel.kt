/*
 * Sends a registration request through the sign-up use case and reports its single outcome as
 * Resource.Success or Resource.Failure on registerResponse, which the UI observes.
 */
package com.evtenor.mysafetipin.presentation.signupwithemail

import androidx.lifecycle.MutableLiveData

import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.BaseResponse
import com.evtenor.mysafetipin.data.model.Register
import com.evtenor.mysafetipin.domain.SignUpWithEmailUseCase
import com.evtenor.mysafetipin.presentation.base.BaseViewModel

import io.reactivex.rxkotlin.addTo

import javax.inject.Inject

class SignUpWithEmailViewModel @Inject constructor(val signUpEmailUseCase: SignUpWithEmailUseCase) : BaseViewModel(){
    val registerResponse: MutableLiveData<Resource<BaseResponse>> = MutableLiveData()

    fun registerUser(register: Register){
        // No Loading state is posted first, so observers see only the final result. Assigning
        // value in these callbacks is valid only on the main thread.
        val disposable = signUpEmailUseCase.registerUser(register).subscribe({
            registerResponse.value = Resource.Success(it)
        }, {
            registerResponse.value = Resource.Failure(it)
        })
        disposable.addTo(getDisposable())
    }

}
