/*
 * Connects the login screen to LoginEmailUseCase. Each method subscribes to a use-case stream,
 * publishes the result into LiveData that the activity observes, and adds the subscription to the
 * disposable from getDisposable().
 */
package com.evtenor.mysafetipin.presentation.login

import androidx.lifecycle.MutableLiveData
import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.BaseResponse
import com.evtenor.mysafetipin.data.model.EmailLoginResponse
import com.evtenor.mysafetipin.data.model.Register
import com.evtenor.mysafetipin.data.model.sample.FirebaseSubscription
import com.evtenor.mysafetipin.domain.LoginEmailUseCase
import com.evtenor.mysafetipin.presentation.base.BaseViewModel
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

class LoginEmailViewModel @Inject constructor(private val loginEmailUseCase: LoginEmailUseCase) : BaseViewModel() {

    val loginResponse: MutableLiveData<Resource<EmailLoginResponse>> = MutableLiveData()

    val fireBaseSubs: MutableLiveData<BaseResponse> = MutableLiveData()



    fun loginWithEmail(register: Register) {
        loginEmailUseCase.loginWithEmail(register)
            .subscribe({
                // Success and error both land in loginResponse, wrapped as Resource, so the screen
                // needs one observer for both outcomes.
                loginResponse.value = Resource.Success(it)
            }, {
                loginResponse.value = Resource.Failure(it)
            }).addTo(getDisposable())
    }

    fun subscribePushToServer(firebaseSubscriptionToServer: FirebaseSubscription){
        loginEmailUseCase.firebaseResgister(firebaseSubscriptionToServer)
            .subscribe(
                {
                    fireBaseSubs.value = it

                },
                {
                    // Errors here are only printed and fireBaseSubs is not updated, so observers
                    // see only responses the server actually returned.
                    it.printStackTrace()
                }).addTo(getDisposable())


    }
}
