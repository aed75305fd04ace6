/*
 * Forwards registration, country-code checks, sign-in and Firebase subscription to
 * SignupRepository without changing any input. Every call returns the repository's
 * Single<BaseResponse> as it is.
 */
package com.evtenor.mysafetipin.domain

import com.evtenor.mysafetipin.data.model.BaseResponse
import com.evtenor.mysafetipin.data.model.CountryCode
import com.evtenor.mysafetipin.data.model.Register
import com.evtenor.mysafetipin.data.model.UserSignIn
import com.evtenor.mysafetipin.data.model.sample.FirebaseSubscription
import com.evtenor.mysafetipin.data.repository.SignupRepository

import io.reactivex.Single

import javax.inject.Inject

class SignupUseCase @Inject constructor(val signupRepository: SignupRepository) {
    fun registerUser(register: Register): Single<BaseResponse> {
        return signupRepository.registerUser(register)
    }

    /**
     * The public name differs from the repository call, which is blockedCountryCode.
     */
    fun countryCode(countryCode: CountryCode): Single<BaseResponse> {
        return signupRepository.blockedCountryCode(countryCode)
    }

    fun userSignIn(signInData: UserSignIn): Single<BaseResponse> {
        return signupRepository.userSignIn(signInData)

    }

    /**
     * Delegates to the repository's firebaseSubs method with the subscription unchanged.
     */
    fun firebaseRegister(subscription: FirebaseSubscription): Single<BaseResponse> {
        return signupRepository.firebaseSubs(subscription)
    }
}
