/*
 * Runs the forgot-password request through ForgotPasswordUseCase and exposes its progress as
 * LiveData for the screen to observe. Each call first posts Loading, then the subscription posts
 * Success with the response or Failure with the error.
 */
package com.evtenor.mysafetipin.presentation.forgotpassword

import androidx.lifecycle.MutableLiveData
import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.ForgotPasswordResponse
import com.evtenor.mysafetipin.data.model.Register
import com.evtenor.mysafetipin.domain.ForgotPasswordUseCase
import com.evtenor.mysafetipin.presentation.base.BaseViewModel
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

class ForgotPasswordViewModel @Inject constructor(
    private val forgotPasswordForEmailUseCase: ForgotPasswordUseCase
) : BaseViewModel() {

    val forgotPasswordResponse: MutableLiveData<Resource<ForgotPasswordResponse>> = MutableLiveData()

    fun forgotPasswordForEmail(register: Register) {
        forgotPasswordResponse.value = Resource.Loading()
        // The subscription is added to the base class's disposable container, so it can be
        // disposed together with the others it holds.
        forgotPasswordForEmailUseCase.forgotPasswordForEmail(register)
            .subscribe({
                forgotPasswordResponse.value = Resource.Success(it)
            }, {
                forgotPasswordResponse.value = Resource.Failure(it)
            }).addTo(disposable)
    }
}
