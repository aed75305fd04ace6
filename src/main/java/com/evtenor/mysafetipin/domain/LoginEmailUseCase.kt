/*
 * Passes email sign-in and Firebase subscription requests to LoginEmailRepository and returns the
 * repository's Single as it is, with no mapping, scheduling or error handling added here.
 */
package com.evtenor.mysafetipin.domain

import com.evtenor.mysafetipin.data.model.BaseResponse
import com.evtenor.mysafetipin.data.model.EmailLoginResponse
import com.evtenor.mysafetipin.data.model.Register
import com.evtenor.mysafetipin.data.model.sample.FirebaseSubscription
import com.evtenor.mysafetipin.data.repository.LoginEmailRepository

import io.reactivex.Single

import javax.inject.Inject

class LoginEmailUseCase @Inject constructor(val loginEmailRepository: LoginEmailRepository) {
    fun loginWithEmail(register: Register): Single<EmailLoginResponse> = loginEmailRepository.loginWithEmail(register)

    /**
     * Forwards to the repository's firebaseSubs, so searching for the use-case name will not find
     * the repository call.
     */
    fun firebaseResgister(subscription: FirebaseSubscription): Single<BaseResponse> =
        loginEmailRepository.firebaseSubs(subscription)
}
