/*
 * Domain entry point for phone sign-in: OTP generation, user sign-in, a blocked-country-code query
 * and Firebase subscription, each answered with the repository's Single<BaseResponse>.
 */
package com.evtenor.mysafetipin.domain

import com.evtenor.mysafetipin.data.model.BaseResponse
import com.evtenor.mysafetipin.data.model.CountryCode
import com.evtenor.mysafetipin.data.model.Register
import com.evtenor.mysafetipin.data.model.UserSignIn
import com.evtenor.mysafetipin.data.model.sample.FirebaseSubscription
import com.evtenor.mysafetipin.data.repository.LoginPhoneRepository

import io.reactivex.Single

import javax.inject.Inject

/**
 * Each method hands its argument to LoginPhoneRepository unchanged.
 */
class LoginPhoneUseCase @Inject constructor(val loginPhoneRepository: LoginPhoneRepository) {
    /**
     * The names differ: generateOTP calls generateCode, so a search for one name misses the other.
     */
    fun generateOTP(register: Register): Single<BaseResponse> = loginPhoneRepository.generateCode(register)

    fun userSignIn(signInData: UserSignIn): Single<BaseResponse> = loginPhoneRepository.userSignIn(signInData)

    /**
     * Calls blockedCountryCode, and only a BaseResponse comes back, so the caller must read the
     * outcome from that response.
     */
    fun countryCode(countryCode: CountryCode): Single<BaseResponse> = loginPhoneRepository.blockedCountryCode(countryCode)

    fun firebaseRegister(subscription: FirebaseSubscription): Single<BaseResponse> =
        loginPhoneRepository.firebaseSubs(subscription)
}
